/*
 * Holds the shopping cart as a list of shop groups, each pairing the shop's id and name with that
 * shop's goods rows. Cart rows implement MultiItemEntity from BaseRecyclerViewAdapterHelper, so a
 * multi-type adapter can ask each row for its view type through getItemType. Besides the server
 * data, each row carries app state: the view type, whether it is ticked, and a quantity the screen
 * can change in place through setQuantity.
 */
package com.milatec.kubusi.bean.cart;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 购物车: the goods grouped by shop.
 */
public class CartListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One shop group: goods_list holds the rows for shop_info's shop, and either may be null if
     * the data left it out.
     */
    public static class ListBean {
        private ShopInfoBean shop_info;
        private List<GoodsListBean> goods_list;

        public ShopInfoBean getShop_info() {
            return shop_info;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class ShopInfoBean {
            private String shop_id;
            private String shop_name;

            public String getShop_id() {
                return shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }
        }

        /**
         * One cart row. quantity is an integer String; itemType and isSelected are set by the app only.
         */
        public static class GoodsListBean implements MultiItemEntity {
            private String cart_id;
            private String goods_id;
            private String goods_attr_ids;
            private String goods_name;
            private String goods_attr_desc;
            private String cover_path;
            private String cart_price;
            /**
             * Changed through setQuantity as text, so adding one means parsing, adding and writing
             * back, e.g. "3" becomes 3, then 4, then "4".
             */
            private String quantity;
            private String status;
            private String is_on_sale;
            /**
             * is_seckill, seckill_goods_id and seckill_list_id are kept as raw text; this class
             * does not check that the ids are set when is_seckill is.
             */
            private String is_seckill;
            private String seckill_goods_id;
            private String seckill_list_id;
            /**
             * Defaults to 0 until setItemType is called; the adapter picks each row's layout by
             * this number, so set it before the rows are handed to the adapter.
             */
            private int itemType;
            /**
             * Starts false and only setSelected changes it, so a freshly loaded cart has nothing
             * ticked.
             */
            private boolean isSelected;

            public String getCart_id() {
                return cart_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_attr_ids() {
                return goods_attr_ids;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_attr_desc() {
                return goods_attr_desc;
            }

            public String getCover_path() {
                return cover_path;
            }

            public String getCart_price() {
                return cart_price;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getStatus() {
                return status;
            }

            public String getIs_on_sale() {
                return is_on_sale;
            }

            public String getIs_seckill() {
                return is_seckill;
            }

            public String getSeckill_goods_id() {
                return seckill_goods_id;
            }

            public String getSeckill_list_id() {
                return seckill_list_id;
            }

            @Override
            public int getItemType() {
                // Returns the stored itemType unchanged; the adapter calls this for each row to
                // choose a layout.
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                this.isSelected = selected;
            }
        }
    }
}
