/*
 * Binds the two view fields of SearchResultShopFgt to views in its inflated layout by id, and
 * clears them again. The constructor looks up content_rv and refresh_srl as required views. unbind
 * nulls both fields and drops the target.
 */
package com.milatec.kubusi.ui.search.result;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class SearchResultShopFgt_ViewBinding implements Unbinder {
    private SearchResultShopFgt target;

    public SearchResultShopFgt_ViewBinding(SearchResultShopFgt target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type fails here, and the quoted field name appears
        // in the message.
        target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
        target.refreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refreshSrl'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SearchResultShopFgt target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one nulls the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.contentRv = null;
        target.refreshSrl = null;
    }
}
