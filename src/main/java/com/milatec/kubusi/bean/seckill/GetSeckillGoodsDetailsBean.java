/*
 * Read-only detail of one seckill goods item: name, seckill and normal price, sales, collect flag,
 * description, shop, activity status and time window. It also holds the pictures, comments and
 * attributes, reusing the goods beans. is_coll is the only field with a setter, so the collect
 * state can change locally without reloading the detail.
 */
package com.milatec.kubusi.bean.seckill;

import com.milatec.kubusi.bean.goods.CommodityAttrBean;
import com.milatec.kubusi.bean.goods.CommodityEvaluateBean;
import com.milatec.kubusi.bean.goods.PicturesBean;

import java.util.List;

/**
 * 秒杀商品详情. seckill_activity_status: "1" ended, "2" on, "3" not started; times are Unix seconds.
 */
public class GetSeckillGoodsDetailsBean {
    private String goods_name;
    private String seckill_price;
    private String price;
    private String sales;
    private String is_coll;
    private String goods_desc;
    private String shop_id;
    private String shop_name;
    private String shop_cover_path;
    /**
     * Compare it as a string against "1", "2" or "3". Nothing here parses it into a number.
     */
    private String seckill_activity_status;
    /**
     * Start and end are Unix seconds held as strings. Multiply them by 1000 for a Date or a
     * millisecond timer; for example "60" becomes 60000 ms.
     */
    private String seckill_start_time;
    private String seckill_end_time;
    /**
     * The pictures, comments and attributes lists are each null if absent, so check them before
     * use.
     */
    private List<PicturesBean> pictures;
    private List<CommodityEvaluateBean> comments;
    private List<CommodityAttrBean> goods_attr;

    public String getGoods_name() {
        return goods_name;
    }

    public String getSeckill_price() {
        return seckill_price;
    }

    public String getPrice() {
        return price;
    }

    public String getSales() {
        return sales;
    }

    public String getIs_coll() {
        return is_coll;
    }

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

    public String getSeckill_activity_status() {
        return seckill_activity_status;
    }

    public String getSeckill_start_time() {
        return seckill_start_time;
    }

    public String getSeckill_end_time() {
        return seckill_end_time;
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
