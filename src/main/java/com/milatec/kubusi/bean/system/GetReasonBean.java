/*
 * Holds the reasons a user can pick from when cancelling or refunding. Each has an id, its text
 * and a selection flag.
 */
package com.milatec.kubusi.bean.system;

import java.util.List;

/**
 * 取消/退款原因.
 */
public class GetReasonBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String reason_id;
        private String reason;
        /**
         * Starts false. Only the app sets it, through setSelected, to mark the picked reason.
         */
        private boolean isSelected;

        public String getReason_id() {
            return reason_id;
        }

        public String getReason() {
            return reason;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }
    }
}
