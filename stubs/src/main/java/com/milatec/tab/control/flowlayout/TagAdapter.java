/*
 * Stand-in for the maker's framework class com.milatec.tab.control.flowlayout.TagAdapter: the
 * items of a TagFlowLayout and the view made for each.
 */
package com.milatec.tab.control.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }
}
