/*
 * Holds one total price as a String, so any numeric parsing is left to the caller.
 */
package com.milatec.kubusi.bean.cart;

public class GetTotalAmountsBean {
    private String price_total;

    public String getPrice_total() {
        return price_total;
    }

    public void setPrice_total(String price_total) {
        this.price_total = price_total;
    }
}
