/*
 * Lists the coupons on offer, each with a code, face value, name, usage condition, validity range
 * and whether the member has claimed one.
 */
package com.milatec.kubusi.bean.index;

import java.util.List;

/**
 * 领券中心.
 */
public class CouponCenterBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String unique_code;
        /**
         * face_value is text, so parse it before any arithmetic.
         */
        private String face_value;
        private String name;
        private String coupon_condition;
        private String effective_date;
        private String invalid_date;
        /** "1" once the member has claimed one. */
        private String is_receive;

        public String getUnique_code() {
            return unique_code;
        }

        public String getFace_value() {
            return face_value;
        }

        public String getName() {
            return name;
        }

        public String getCoupon_condition() {
            return coupon_condition;
        }

        public String getEffective_date() {
            return effective_date;
        }

        public String getInvalid_date() {
            return invalid_date;
        }

        public String getIs_receive() {
            return is_receive;
        }
    }
}
