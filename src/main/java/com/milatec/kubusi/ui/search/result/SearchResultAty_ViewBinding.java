/*
 * Binds SearchResultAty's TabLayout and ViewPager by id from the window's decor view, and nulls
 * them again on unbind.
 */
package com.milatec.kubusi.ui.search.result;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.milatec.kubusi.R;

public class SearchResultAty_ViewBinding implements Unbinder {
    private SearchResultAty target;

    public SearchResultAty_ViewBinding(SearchResultAty target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchResultAty_ViewBinding(SearchResultAty target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is missing or the view has another
        // type. The quoted text names the field for that error.
        target.filterTl = Utils.findRequiredViewAsType(source, R.id.filter_tl, "field 'filterTl'", TabLayout.class);
        target.contentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'contentVp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SearchResultAty target = this.target;
        // unbind may run once. The first call nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterTl = null;
        target.contentVp = null;
    }
}
