/*
 * Carries the order confirmation page: the delivery address, the total to pay and, per shop, the
 * shop's totals and coupon data plus the goods being bought. The address reuses AddressBean, so
 * the same Parcelable object can be passed to and from the address screens in an Intent. Some
 * fields are filled by the app rather than by the data: a chosen coupon id and a remark per shop,
 * and a display price per goods row; the whole shop list can also be replaced through
 * setShop_list.
 */
package com.milatec.kubusi.bean.flow;

import com.milatec.kubusi.bean.center.AddressBean;

import java.util.List;

/**
 * 确认订单: the address, the amount to pay and the goods grouped by shop.
 */
public class ConfirmOrderBean {
    /**
     * Null when the data carries no address, so check it before reading its fields.
     */
    private AddressBean address;
    /**
     * The total as text; each shop's own amount is in shop_pay_amounts, and nothing here adds
     * those up or checks them against this value.
     */
    private String pay_amounts;
    private List<ShopListBean> shop_list;

    public AddressBean getAddress() {
        return address;
    }

    public String getPay_amounts() {
        return pay_amounts;
    }

    public List<ShopListBean> getShop_list() {
        return shop_list;
    }

    /**
     * Stores the given list reference as it is, so later changes made to that list show up here
     * too.
     */
    public void setShop_list(List<ShopListBean> shop_list) {
        this.shop_list = shop_list;
    }

    public static class ShopListBean {
        private ShopInfoBean shop_info;
        private List<GoodsListBean> goods_list;

        public ShopInfoBean getShop_info() {
            return shop_info;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * can_use_coupon is the count of usable coupons; m_cpn_id and shop_remark are set by the app too.
         */
        public static class ShopInfoBean {
            private String shop_id;
            private String shop_name;
            private String shop_pay_amounts;
            /**
             * Starts with whatever the data holds and is overwritten by setM_cpn_id; it is the
             * only coupon choice this class keeps for the shop.
             */
            private String m_cpn_id;
            /**
             * Free text set through setShop_remark; it stays null if neither the data nor the app
             * fills it.
             */
            private String shop_remark;
            /**
             * discount and coupon_amounts are read only; nothing here recomputes shop_pay_amounts
             * from them.
             */
            private String discount;
            private String coupon_amounts;
            /**
             * A count as text, e.g. "0" means no usable coupon and "2" means two, so parse it
             * before comparing.
             */
            private String can_use_coupon;

            public String getShop_id() {
                return shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_pay_amounts() {
                return shop_pay_amounts;
            }

            public String getM_cpn_id() {
                return m_cpn_id;
            }

            public void setM_cpn_id(String m_cpn_id) {
                this.m_cpn_id = m_cpn_id;
            }

            public String getShop_remark() {
                return shop_remark;
            }

            public void setShop_remark(String shop_remark) {
                this.shop_remark = shop_remark;
            }

            public String getDiscount() {
                return discount;
            }

            public String getCoupon_amounts() {
                return coupon_amounts;
            }

            public String getCan_use_coupon() {
                return can_use_coupon;
            }
        }

        /**
         * showPrice is the price the app shows (price or group_price), not from JSON.
         */
        public static class GoodsListBean {
            private String price;
            private String group_price;
            private String cover_path;
            private String goods_name;
            private String goods_attr_desc;
            private String quantity;
            /**
             * Null until setShowPrice is called, since nothing else fills it; read it only after
             * the app has copied price or group_price into it.
             */
            private String showPrice;

            public String getPrice() {
                return price;
            }

            public String getGroup_price() {
                return group_price;
            }

            public String getCover_path() {
                return cover_path;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_attr_desc() {
                return goods_attr_desc;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getShowPrice() {
                return showPrice;
            }

            public void setShowPrice(String showPrice) {
                this.showPrice = showPrice;
            }
        }
    }
}
