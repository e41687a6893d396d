/*
 * Holds the seckill sessions. Each has an id, start and end time, a status code and a selection
 * flag that the session strip uses to highlight one entry.
 */
package com.milatec.kubusi.bean.seckill;

import java.util.List;

/**
 * 秒杀场次. status: "1" ended, "2" on, "3" not started; times are Unix seconds.
 */
public class GetSeckillListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String seckill_list_id;
        private String start_time;
        private String end_time;
        private String status;
        /**
         * Starts false. SeckillSessionAdt.changeSelectedPosition sets this on every item, leaving
         * only one true at a time.
         */
        private boolean isSelected;

        public String getSeckill_list_id() {
            return seckill_list_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStatus() {
            return status;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }
    }
}
