/*
 * Holds the invoiceable orders as a list of lists, with one inner list per date group. Each row
 * carries an order id, a time text, a paid amount and a selection flag.
 */
package com.milatec.kubusi.bean.invoice;

import java.util.List;

/**
 * 可开发票的订单, grouped by date.
 */
public class OrderListBean {
    /**
     * The outer index picks the date group and the inner index picks the order within it. This is
     * null if it was never filled.
     */
    private List<List<ListBean>> list;

    public List<List<ListBean>> getList() {
        return list;
    }

    public static class ListBean {
        private String order_id;
        private String time_str;
        private String pay_amounts;
        /**
         * This is the only field with a setter. It starts false and records the user's pick.
         */
        private boolean isSelected;

        public String getOrder_id() {
            return order_id;
        }

        public String getTime_str() {
            return time_str;
        }

        public String getPay_amounts() {
            return pay_amounts;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }
    }
}
