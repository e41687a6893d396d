/*
 * Holds the filter options of a goods list: a flat list of price ranges and style groups, each a
 * title with its own options. Both use FunctionItemBean, whose isSelected flag is kept by the app
 * and changed only through setSelected.
 */
package com.milatec.kubusi.bean.goods;

import java.util.List;

/**
 * 商品筛选: price ranges and styles; key 0 means "not limited".
 */
public class GetGoodsScreenBean {
    private List<FunctionItemBean> price_bet;
    private List<StyleBean> style;

    public List<FunctionItemBean> getPrice_bet() {
        return price_bet;
    }

    public List<StyleBean> getStyle() {
        return style;
    }

    public static class FunctionItemBean {
        private int key;
        private String name;
        /**
         * Starts false, so a freshly loaded option list has nothing selected.
         */
        private boolean isSelected;

        public int getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }
    }

    public static class StyleBean {
        private String title;
        private List<FunctionItemBean> values;

        public String getTitle() {
            return title;
        }

        public List<FunctionItemBean> getValues() {
            return values;
        }
    }
}
