package com.milatec.kubusi.bean.invoice;

import com.milatec.kubusi.dec.group.bean.BaseGroupBean;

/**
 * The date header of a group of invoice orders: the header layout and its text. Built by the app,
 * not decoded from JSON.
 */
public class OrderListGroupBean extends BaseGroupBean {

    private final String hint;

    public OrderListGroupBean(int groupLayoutId, String hint) {
        super(groupLayoutId);
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }
}
