/*
 * Holds the data for a shop's home page: one nested shop-info record plus a list of recommended
 * commodities. Values pass through plain getters and setters with no checks or copying.
 */
package com.milatec.kubusi.bean.shop;

import com.milatec.kubusi.bean.ListCommodityBean;

import java.util.List;

/**
 * Description： 店铺主页
<br>
 */

public class HomePageBean {

    /**
     * Header data for the shop; stays null until set, so screens should check it before reading
     * its fields.
     */
    private ShopInfoBean shop_info;
    /**
     * Recommended items reuse the shared commodity list bean; the setter keeps the given list
     * reference, so later changes to that list show through here.
     */
    private List<ListCommodityBean> recommends;

    public ShopInfoBean getShop_info() {
        return shop_info;
    }

    public void setShop_info(ShopInfoBean shop_info) {
        this.shop_info = shop_info;
    }

    public List<ListCommodityBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<ListCommodityBean> recommends) {
        this.recommends = recommends;
    }

    /**
     * Every field, including counts such as sales and fans, is a String, so callers parse or
     * compare text rather than numbers.
     */
    public static class ShopInfoBean {

        private String shop_id;
        private String shop_name;
        private String cover;
        private String sales;
        private String comment_level;
        private String cover_path;
        /**
         * Kept as text, so a check for the collected state must use string equality, not a boolean
         * test.
         */
        private String is_collect;
        private String fans;

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getComment_level() {
            return comment_level;
        }

        public void setComment_level(String comment_level) {
            this.comment_level = comment_level;
        }

        public String getCover_path() {
            return cover_path;
        }

        public void setCover_path(String cover_path) {
            this.cover_path = cover_path;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }
    }
}
