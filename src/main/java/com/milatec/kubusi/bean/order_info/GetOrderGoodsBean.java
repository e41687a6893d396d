/*
 * Read-only goods row of an order for the evaluation screen: cover path, name, attribute text,
 * price and quantity. All are kept as strings, so the caller formats or parses them.
 */
package com.milatec.kubusi.bean.order_info;

/**
 * A goods row of an order (for the evaluation).
 */
public class GetOrderGoodsBean {
    private String cover_path;
    private String goods_name;
    private String goods_attr_desc;
    private String price;
    private String quantity;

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
}
