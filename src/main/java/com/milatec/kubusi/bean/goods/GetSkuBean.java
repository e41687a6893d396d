/*
 * Gives the data of one chosen SKU: its normal, market, seckill and group prices, its stock and
 * its cover image, all as text.
 */
package com.milatec.kubusi.bean.goods;

/**
 * One SKU: prices, stock (an integer String) and cover.
 */
public class GetSkuBean {
    private String price;
    private String market_price;
    private String seckill_price;
    private String group_price;
    /**
     * Parse before comparing with a wanted quantity, e.g. "0" means none left.
     */
    private String stock;
    private String cover_path;

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getSeckill_price() {
        return seckill_price;
    }

    public String getGroup_price() {
        return group_price;
    }

    public String getStock() {
        return stock;
    }

    public String getCover_path() {
        return cover_path;
    }
}
