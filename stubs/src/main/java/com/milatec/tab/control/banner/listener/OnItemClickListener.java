/*
 * Stand-in for the maker's framework interface com.milatec.tab.control.banner.listener.OnItemClickListener:
 * a tap on a banner page; position is the index in the banner's data list.
 */
package com.milatec.tab.control.banner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
