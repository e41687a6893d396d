package com.milatec.kubusi.bean.goods;

import java.util.List;

/**
 * 商品分类: the categories of one level with their children, and the advert of the level.
 */
public class GoodsCategoryListBean {
    private List<ListBean> list;
    private AdvertBean advert;

    public List<ListBean> getList() {
        return list;
    }

    public AdvertBean getAdvert() {
        return advert;
    }

    /**
     * A category. isSelected is set by the app. clone() is shallow: the copy shares _child.
     */
    public static class ListBean implements Cloneable {
        private String goods_cate_id;
        private String name;
        private String icon;
        private String parent_id;
        private String parent_name;
        private List<ListBean> _child;
        private boolean isSelected;

        public String getGoods_cate_id() {
            return goods_cate_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getParent_name() {
            return parent_name;
        }

        public List<ListBean> get_child() {
            return _child;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public ListBean clone() throws CloneNotSupportedException {
            return (ListBean) super.clone();
        }
    }

    /**
     * The advert shown above a level: an image and where a tap leads (target_rule, param).
     */
    public static class AdvertBean {
        private String ad_id;
        private String abs_url;
        private String target_rule;
        private String param;

        public String getAd_id() {
            return ad_id;
        }

        public String getAbs_url() {
            return abs_url;
        }

        public String getTarget_rule() {
            return target_rule;
        }

        public String getParam() {
            return param;
        }
    }
}
