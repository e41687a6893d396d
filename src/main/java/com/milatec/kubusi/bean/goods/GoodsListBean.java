/*
 * Pairs a goods_cate_name label with a list of ListCommodityBean items; both start null, and
 * setList keeps the caller's list by reference.
 */
package com.milatec.kubusi.bean.goods;

import com.milatec.kubusi.bean.ListCommodityBean;

import java.util.List;

public class GoodsListBean {
    private String goods_cate_name;
    private List<ListCommodityBean> list;

    public String getGoods_cate_name() {
        return goods_cate_name;
    }

    public void setGoods_cate_name(String goods_cate_name) {
        this.goods_cate_name = goods_cate_name;
    }

    public List<ListCommodityBean> getList() {
        return list;
    }

    public void setList(List<ListCommodityBean> list) {
        this.list = list;
    }
}
