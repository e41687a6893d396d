/*
 * Stand-in for the maker's framework interface com.milatec.tab.control.banner.listener.OnPageChangeListener:
 * scrolling of a ConvenientBanner's pager, and the index (in the data list) of the page it settled on.
 */
package com.milatec.tab.control.banner.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnPageChangeListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onPageSelected(int index);
}
