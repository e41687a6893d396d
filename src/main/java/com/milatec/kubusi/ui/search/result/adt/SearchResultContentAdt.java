/*
 * Pager adapter that builds each search-result tab from a list of SearchPageItem. The fragment,
 * its arguments and its title are all taken from the item at the same position. Until setContents
 * supplies a list, getCount returns 0, so the pager shows no pages. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed.
 */
package com.milatec.kubusi.ui.search.result.adt;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.milatec.kubusi.ui.search.result.SearchPageItem;

import java.util.List;

public class SearchResultContentAdt extends FragmentPagerAdapter {

    public List<SearchPageItem> contents;

    public SearchResultContentAdt(FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = contents.get(position).getItem();
        Bundle bundle = contents.get(position).getData();
        // Attaches the item's bundle as the fragment's arguments, which is where a page such as
        // SearchResultShopFgt reads its keyword from.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return null != contents ? contents.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Takes the tab label from the same item as the page.
        return contents.get(position).getTitle();
    }

    public void setContents(List<SearchPageItem> contents) {
        this.contents = contents;
    }

}
