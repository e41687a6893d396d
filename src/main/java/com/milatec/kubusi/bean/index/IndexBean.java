/*
 * Holds the home page banner as a list of adverts, each an image URL with target_rule and param
 * kept as raw text.
 */
package com.milatec.kubusi.bean.index;

import java.util.List;

/**
 * 首页: the advert banner.
 */
public class IndexBean {
    private List<AdvertItemBean> adverts;

    public List<AdvertItemBean> getAdverts() {
        return adverts;
    }

    /**
     * The same shape as GoodsListBean.AdvertsBean, but a separate class.
     */
    public static class AdvertItemBean {
        private String abs_url;
        private String target_rule;
        private String param;

        public String getAbs_url() {
            return abs_url;
        }

        public String getTarget_rule() {
            return target_rule;
        }

        public String getParam() {
            return param;
        }
    }
}
