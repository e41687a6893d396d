/*
 * Carries an ordinary goods detail page: name, prices, sales, favourite flag, HTML description,
 * shop data with its phone number, pictures, comments and attributes. It shares PicturesBean,
 * CommodityEvaluateBean and CommodityAttrBean with GroupGoodsDetailBean, but unlike that class it
 * holds price and market_price directly and has no group data.
 */
package com.milatec.kubusi.bean.goods;

import java.util.List;

/**
 * 商品详情. goods_desc is HTML.
 */
public class GoodsDetailBean {
    private String goods_name;
    private String price;
    private String market_price;
    private String sales;
    private String is_coll;
    private String goods_desc;
    private String shop_id;
    private String shop_name;
    private String shop_cover_path;
    private String shop_mobile;
    private List<PicturesBean> pictures;
    private List<CommodityEvaluateBean> comments;
    private List<CommodityAttrBean> goods_attr;

    public String getGoods_name() {
        return goods_name;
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

    public String getIs_coll() {
        return is_coll;
    }

    /**
     * The only setter, so the favourite flag can be changed on the loaded object without fetching
     * the page again.
     */
    public void setIs_coll(String is_coll) {
        this.is_coll = is_coll;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_cover_path() {
        return shop_cover_path;
    }

    public String getShop_mobile() {
        return shop_mobile;
    }

    public List<PicturesBean> getPictures() {
        return pictures;
    }

    public List<CommodityEvaluateBean> getComments() {
        return comments;
    }

    public List<CommodityAttrBean> getGoods_attr() {
        return goods_attr;
    }
}
