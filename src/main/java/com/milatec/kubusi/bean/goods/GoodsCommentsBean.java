/*
 * Wraps a list of CommodityEvaluateBean entries, kept by reference and null until setList runs.
 */
package com.milatec.kubusi.bean.goods;

import java.util.List;

public class GoodsCommentsBean {
    private List<CommodityEvaluateBean> list;

    public List<CommodityEvaluateBean> getList() {
        return list;
    }

    public void setList(List<CommodityEvaluateBean> list) {
        this.list = list;
    }
}
