/*
 * Stand-in for the maker's framework class com.milatec.tab.control.banner.holder.Holder: one page
 * of a ConvenientBanner; initView runs from the constructor, updateUI for each shown item.
 */
package com.milatec.tab.control.banner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
