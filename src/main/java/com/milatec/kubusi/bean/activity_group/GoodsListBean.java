/*
 * Holds one group-buy goods page as two lists: adverts for the top area and group goods entries
 * for the list below. The classes have only getters, so nothing here changes a value once it is
 * filled. Either list stays null if the data left it out, so check both before iterating.
 */
package com.milatec.kubusi.bean.activity_group;

import java.util.List;

/**
 * 拼团商品列表: the adverts on top and the group goods below.
 */
public class GoodsListBean {
    private List<AdvertsBean> adverts;
    private List<ListBean> list;

    public List<AdvertsBean> getAdverts() {
        return adverts;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One advert item: abs_url is the image, and target_rule and param are kept as raw text that
     * nothing in this class interprets.
     */
    public static class AdvertsBean {
        private String abs_url;
        private String target_rule;
        private String param;

        public String getAbs_url() {
            return abs_url;
        }

        public String getTarget_rule() {
            return target_rule;
        }

        public String getParam() {
            return param;
        }
    }

    /**
     * group_button_status: "1" 去开团, "2" 去拼团, "3" 已抢光.
     */
    public static class ListBean {
        private String goods_id;
        private String group_goods_id;
        private String goods_name;
        private String cover_path;
        /**
         * group_price, price and save_price are prices as text; nothing here works out save_price
         * from the other two, so it is shown as given.
         */
        private String group_price;
        private String price;
        private String people_limit;
        private String save_price;
        /**
         * Held as text, not an int, so a check against the codes above must compare strings.
         */
        private String group_button_status;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGroup_goods_id() {
            return group_goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getCover_path() {
            return cover_path;
        }

        public String getGroup_price() {
            return group_price;
        }

        public String getPrice() {
            return price;
        }

        public String getPeople_limit() {
            return people_limit;
        }

        public String getSave_price() {
            return save_price;
        }

        public String getGroup_button_status() {
            return group_button_status;
        }
    }
}
