/*
 * Holds one page of the user's orders. Each row has its ids, shop, status code and name, paid
 * amount, refund fields, logistics number and goods rows. It mirrors a subset of OrderDetailBean
 * and shares OrderCommodityBean for goods, so a list row and a detail page read goods the same
 * way.
 */
package com.milatec.kubusi.bean.order_info;

import java.util.List;

/**
 * 我的订单.
 */
public class OrderListBean {
    /**
     * This is null if it was never filled. The rows themselves have no setters.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String order_id;
        private String shop_id;
        private String shop_name;
        private String status;
        private String status_name;
        private String pay_amounts;
        private String refundable;
        private String refund_status;
        private String logistics_number;
        /**
         * One order can hold several goods rows. The list is null if absent, so check it before
         * binding.
         */
        private List<OrderCommodityBean> goods_list;

        public String getOrder_id() {
            return order_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getPay_amounts() {
            return pay_amounts;
        }

        public String getRefundable() {
            return refundable;
        }

        public String getRefund_status() {
            return refund_status;
        }

        public String getLogistics_number() {
            return logistics_number;
        }

        public List<OrderCommodityBean> getGoods_list() {
            return goods_list;
        }
    }
}
