/*
 * Carries the detail page of a group-buy item: name, sales, favourite flag, HTML description, shop
 * data, pictures, comments, attributes, the group and normal prices, and the open groups. It
 * reuses PicturesBean, CommodityEvaluateBean and CommodityAttrBean from the goods package, so code
 * written for the ordinary detail page's picture, comment and attribute lists can take these lists
 * too. Only is_coll has a setter, so the favourite state can be updated in place without
 * rebuilding the object.
 */
package com.milatec.kubusi.bean.activity_group;

import com.milatec.kubusi.bean.goods.CommodityAttrBean;
import com.milatec.kubusi.bean.goods.CommodityEvaluateBean;
import com.milatec.kubusi.bean.goods.PicturesBean;

import java.util.List;

/**
 * 拼团商品详情. goods_desc is HTML; end_time of a group is Unix seconds as a String.
 */
public class GroupGoodsDetailBean {
    private String goods_name;
    private String sales;
    private String is_coll;
    private String goods_desc;
    private String shop_id;
    private String shop_name;
    private String shop_cover_path;
    private List<PicturesBean> pictures;
    private List<CommodityEvaluateBean> comments;
    private List<CommodityAttrBean> goods_attr;
    /**
     * The two prices sit inside group_info rather than at the top level, unlike GoodsDetailBean;
     * getGroup_info returns null if the data had no group_info.
     */
    private GroupInfoBean group_info;
    /**
     * Each entry is one open group: its id, the starter's nickname and avatar, people_sur as
     * given, and its end time in Unix seconds as text.
     */
    private List<GroupListBean> group_list;

    public String getGoods_name() {
        return goods_name;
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

    public List<PicturesBean> getPictures() {
        return pictures;
    }

    public List<CommodityEvaluateBean> getComments() {
        return comments;
    }

    public List<CommodityAttrBean> getGoods_attr() {
        return goods_attr;
    }

    public GroupInfoBean getGroup_info() {
        return group_info;
    }

    public List<GroupListBean> getGroup_list() {
        return group_list;
    }

    public static class GroupInfoBean {
        private String group_price;
        private String price;

        public String getGroup_price() {
            return group_price;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class GroupListBean {
        private String group_list_id;
        private String nickname;
        private String avatar_path;
        private String people_sur;
        private String end_time;

        public String getGroup_list_id() {
            return group_list_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar_path() {
            return avatar_path;
        }

        public String getPeople_sur() {
            return people_sur;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
