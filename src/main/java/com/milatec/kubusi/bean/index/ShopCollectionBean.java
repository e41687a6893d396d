/*
 * Describes one followed shop: its id, name, cover, sales, star level and some of its goods, each
 * of those just an id and a cover image.
 */
package com.milatec.kubusi.bean.index;

import java.util.List;

/**
 * 关注的店铺. clevel is a numeric String (stars).
 */
public class ShopCollectionBean {
    private String shop_id;
    private String shop_name;
    private String cover_path;
    private String sales;
    /**
     * Parse with Float.parseFloat before drawing stars, which reads both "4" and "4.5".
     */
    private String clevel;
    private List<GoodsListBean> goods_list;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getCover_path() {
        return cover_path;
    }

    public String getSales() {
        return sales;
    }

    public String getClevel() {
        return clevel;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public static class GoodsListBean {
        private String goods_id;
        private String cover_path;

        public String getGoods_id() {
            return goods_id;
        }

        public String getCover_path() {
            return cover_path;
        }
    }
}
