/*
 * Goods row that both the order list bean and the order detail bean use. It adds the order goods
 * id and the commented flag to the plain goods fields.
 */
package com.milatec.kubusi.bean.order_info;

/**
 * A goods row of an order. is_comm: "1" once commented.
 */
public class OrderCommodityBean {
    private String cover_path;
    private String goods_name;
    private String goods_attr_desc;
    private String price;
    private String quantity;
    private String order_goods_id;
    private String is_comm;

    public String getCover_path() {
        return cover_path;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_attr_desc() {
        return goods_attr_desc;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getOrder_goods_id() {
        return order_goods_id;
    }

    public String getIs_comm() {
        return is_comm;
    }

    /**
     * This is the only setter. It lets the app change the commented flag locally, for example to
     * "1", so the row shows the new state without reloading the order.
     */
    public void setIs_comm(String is_comm) {
        this.is_comm = is_comm;
    }
}
