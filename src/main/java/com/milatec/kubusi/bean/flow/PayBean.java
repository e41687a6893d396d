/*
 * Holds just the amount to pay, as text, for the payment step.
 */
package com.milatec.kubusi.bean.flow;

/**
 * 支付信息.
 */
public class PayBean {
    private String pay_amounts;

    public String getPay_amounts() {
        return pay_amounts;
    }
}
