/*
 * Carries an order's shipment tracking: a goods cover, com and nu, and the tracking entries in
 * data. Each entry has a text, a time string and a status, and all of them are read-only strings.
 */
package com.milatec.kubusi.bean.order_info;

import java.util.List;

/**
 * 物流信息.
 */
public class GetLogisticsBean {
    private String goods_cover;
    private String com;
    private String nu;
    /**
     * This is null when it was not filled, so check it before iterating.
     */
    private List<DataBean> data;

    public String getGoods_cover() {
        return goods_cover;
    }

    public String getCom() {
        return com;
    }

    public String getNu() {
        return nu;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String context;
        private String ftime;
        private String status;

        public String getContext() {
            return context;
        }

        public String getFtime() {
            return ftime;
        }

        public String getStatus() {
            return status;
        }
    }
}
