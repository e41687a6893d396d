/*
 * Groups coupons into two separate MyCouponBean lists, available and unavailable; each is null
 * until its setter runs, and setters keep the caller's list by reference.
 */
package com.milatec.kubusi.bean.center;

import java.util.List;

public class MyCouponsBean {
    private List<MyCouponBean> available_coupons, unavailable_coupons;

    public List<MyCouponBean> getAvailable_coupons() {
        return available_coupons;
    }

    public void setAvailable_coupons(List<MyCouponBean> available_coupons) {
        this.available_coupons = available_coupons;
    }

    public List<MyCouponBean> getUnavailable_coupons() {
        return unavailable_coupons;
    }

    public void setUnavailable_coupons(List<MyCouponBean> unavailable_coupons) {
        this.unavailable_coupons = unavailable_coupons;
    }
}
