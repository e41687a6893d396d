/*
 * Stand-in for the maker's framework interface com.milatec.tab.control.banner.holder.CBViewHolderCreator:
 * the page layout of a ConvenientBanner and the Holder made for each inflated page.
 */
package com.milatec.tab.control.banner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
