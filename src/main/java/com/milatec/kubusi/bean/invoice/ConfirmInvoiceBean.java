/*
 * Holds invoice_amounts as a String; no numeric parsing or validation happens in this type.
 */
package com.milatec.kubusi.bean.invoice;

public class ConfirmInvoiceBean {
    private String invoice_amounts;

    public String getInvoice_amounts() {
        return invoice_amounts;
    }

    public void setInvoice_amounts(String invoice_amounts) {
        this.invoice_amounts = invoice_amounts;
    }
}
