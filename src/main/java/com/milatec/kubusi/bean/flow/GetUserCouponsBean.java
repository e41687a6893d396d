/*
 * Wraps one list of MyCouponBean, the same coupon type MyCouponsBean uses; it is null until set.
 */
package com.milatec.kubusi.bean.flow;

import com.milatec.kubusi.bean.center.MyCouponBean;

import java.util.List;

public class GetUserCouponsBean {
    private List<MyCouponBean> list;

    public List<MyCouponBean> getList() {
        return list;
    }

    public void setList(List<MyCouponBean> list) {
        this.list = list;
    }
}
