package com.milatec.kubusi.bean;

/**
 * A goods entry of a list (search, shop, province, category lists). Prices and sales are numeric Strings.
 */
public class ListCommodityBean {
    private String goods_id;
    private String goods_name;
    private String cover_path;
    private String price;
    private String market_price;
    private String sales;
    private String shop_name;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getCover_path() {
        return cover_path;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getSales() {
        return sales;
    }

    public String getShop_name() {
        return shop_name;
    }
}
