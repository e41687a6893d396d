/*
 * Holds the hot search terms, each wrapped in a ListBean with one keywords string. The list is
 * null if absent.
 */
package com.milatec.kubusi.bean.system;

import java.util.List;

/**
 * 热门搜索.
 */
public class GetKeywordsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String keywords;

        public String getKeywords() {
            return keywords;
        }
    }
}
