/*
 * Lists the goods the member has collected, each with the ids needed to open the goods or its
 * shop, plus the name, cover, prices, sales and shop name shown in the row. Only getters exist, so
 * the values stay as filled.
 */
package com.milatec.kubusi.bean.center;

import java.util.List;

/**
 * 我的收藏 (goods).
 */
public class MyCollGoodsBean {
    private List<CollectCommodityBean> list;

    public List<CollectCommodityBean> getList() {
        return list;
    }

    /**
     * The same fields as ListCommodityBean plus shop_id; prices and sales are text and need
     * parsing before any arithmetic.
     */
    public static class CollectCommodityBean {
        private String goods_id;
        private String shop_id;
        private String cover_path;
        private String goods_name;
        private String price;
        private String market_price;
        private String sales;
        private String shop_name;

        public String getGoods_id() {
            return goods_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getCover_path() {
            return cover_path;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPrice() {
            return price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getSales() {
            return sales;
        }

        public String getShop_name() {
            return shop_name;
        }
    }
}
