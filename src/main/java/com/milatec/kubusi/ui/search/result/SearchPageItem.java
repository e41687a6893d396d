/*
 * Holds one tab of the search result pager: its title, the fragment it shows and that fragment's
 * argument bundle.
 */
package com.milatec.kubusi.ui.search.result;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SearchPageItem {

    private String title;
    private Fragment item;
    private Bundle data;

    public SearchPageItem(String title, Fragment item, Bundle data) {
        this.title = title;
        this.item = item;
        setData(data);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Fragment getItem() {
        return item;
    }

    public void setItem(Fragment item) {
        this.item = item;
    }

    public Bundle getData() {
        return data;
    }

    /**
     * The mappings are copied into a fresh bundle. A bundle shared by several items (as in
     * SearchResultAty) is therefore not shared afterwards, and later puts on the caller's bundle
     * don't reach this item.
     */
    public void setData(Bundle data) {
        this.data = new Bundle();
        this.data.putAll(data);
    }
}
