/*
 * Lists the goods parameters as name and value pairs, each kept as text in the order given.
 */
package com.milatec.kubusi.bean.goods;

import java.util.List;

/**
 * 商品参数.
 */
public class GetParamListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String attr_name;
        private String attr_value;

        public String getAttr_name() {
            return attr_name;
        }

        public String getAttr_value() {
            return attr_value;
        }
    }
}
