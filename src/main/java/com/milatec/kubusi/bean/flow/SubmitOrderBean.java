/*
 * Carries the single order_master_id String, which stays null until setOrder_master_id is called.
 */
package com.milatec.kubusi.bean.flow;

public class SubmitOrderBean {

    private String order_master_id;

    public String getOrder_master_id() {
        return order_master_id;
    }

    public void setOrder_master_id(String order_master_id) {
        this.order_master_id = order_master_id;
    }
}
