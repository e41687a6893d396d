/*
 * Describes one coupon: identifiers, face value, conditions and validity dates, all kept as plain
 * Strings, plus a usability flag. No parsing or checks happen here; setters store values as given
 * and getters return them unchanged.
 */
package com.milatec.kubusi.bean.center;

public class MyCouponBean {
    private String m_cpn_id;
    private String shop_id;
    private String unique_code;
    private String face_value;
    private String use_condition;
    private String effective_date;
    private String invalid_date;
    private String coupon_condition;
    private String coupon_name;

    /**
     * 是否可用
     */
    private boolean isUsable = true;


    public String getM_cpn_id() {
        return m_cpn_id;
    }

    public void setM_cpn_id(String m_cpn_id) {
        this.m_cpn_id = m_cpn_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getUnique_code() {
        return unique_code;
    }

    public void setUnique_code(String unique_code) {
        this.unique_code = unique_code;
    }

    /**
     * Face value stays text, so arithmetic on it needs a parse by the caller, which can fail on
     * non-numeric content.
     */
    public String getFace_value() {
        return face_value;
    }

    public void setFace_value(String face_value) {
        this.face_value = face_value;
    }

    public String getUse_condition() {
        return use_condition;
    }

    public void setUse_condition(String use_condition) {
        this.use_condition = use_condition;
    }

    /**
     * Effective and invalid dates are raw Strings; their format is never checked or compared in
     * this class.
     */
    public String getEffective_date() {
        return effective_date;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public String getInvalid_date() {
        return invalid_date;
    }

    public void setInvalid_date(String invalid_date) {
        this.invalid_date = invalid_date;
    }

    public String getCoupon_condition() {
        return coupon_condition;
    }

    public void setCoupon_condition(String coupon_condition) {
        this.coupon_condition = coupon_condition;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }
    /**
     * Defaults to true, so a new coupon counts as usable until setUsable(false) runs; nothing here
     * derives the flag from the dates.
     */
    public boolean isUsable() {
        return isUsable;
    }

    public void setUsable(boolean usable) {
        isUsable = usable;
    }
}
