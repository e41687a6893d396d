package com.milatec.kubusi.ui.index.adt;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over the home page's child fragments, without titles. setPages must be called before the
 * pager is shown.
 */
public class IndexPagerAdt extends FragmentPagerAdapter {

    private List<Fragment> pages;

    public IndexPagerAdt(FragmentManager fm) {
        // Only the shown page is resumed, so a page's onResume runs when it comes into view.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return null != pages ? pages.size() : 0;
    }

    public void setPages(List<Fragment> pages) {
        this.pages = pages;
    }
}
