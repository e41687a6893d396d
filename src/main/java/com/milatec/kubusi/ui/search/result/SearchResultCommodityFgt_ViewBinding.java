/*
 * Binds the fragment's list, refresh layout, root and three filter trigger views by id from a
 * given source view, and sends taps on the three triggers to onViewClicked through debouncing
 * listeners. The trigger views are kept in fields so unbind can remove their listeners after
 * nulling the fragment's bound fields. unbind is allowed once, and a second call throws.
 */
package com.milatec.kubusi.ui.search.result;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class SearchResultCommodityFgt_ViewBinding implements Unbinder {
    private SearchResultCommodityFgt target;

    /**
     * These views are kept so unbind can detach the click listeners after clearing the fragment's
     * fields.
     */
    private View classifyClickView;
    private View sortClickView;
    private View filterClickView;

    /**
     * Unlike the activity binding, there is no one-argument constructor, so a source view must
     * always be given.
     */
    public SearchResultCommodityFgt_ViewBinding(final SearchResultCommodityFgt target, View source) {
        this.target = target;

        target.searchResultRvContent = Utils.findRequiredViewAsType(source, R.id.search_result_rv_content, "field 'searchResultRvContent'", RecyclerView.class);
        target.searchSrlRefresh = Utils.findRequiredViewAsType(source, R.id.search_srl_refresh, "field 'searchSrlRefresh'", SwipeRefreshLayout.class);
        target.searchResultConlayRoot = Utils.findRequiredViewAsType(source, R.id.search_result_conlay_root, "field 'searchResultConlayRoot'", ConstraintLayout.class);

        // The view is looked up once, checked as a RelativeLayout by castView, and that same
        // instance both fills the field and gets the listener. The text names the field and the
        // method for the error raised when the id is missing.
        View classifyView = Utils.findRequiredView(source, R.id.commodity_rv_classify, "field 'commodityRvClassify' and method 'onViewClicked'");
        target.commodityRvClassify = Utils.castView(classifyView, R.id.commodity_rv_classify, "field 'commodityRvClassify'", RelativeLayout.class);
        classifyClickView = classifyView;
        // DebouncingOnClickListener ignores clicks that come in quick succession, which backs up
        // the dialogs' isAdded checks.
        classifyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // The tapped view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(clickView);
            }
        });

        View sortView = Utils.findRequiredView(source, R.id.commodity_rv_sort, "field 'commodityRvSort' and method 'onViewClicked'");
        target.commodityRvSort = Utils.castView(sortView, R.id.commodity_rv_sort, "field 'commodityRvSort'", RelativeLayout.class);
        sortClickView = sortView;
        sortView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });

        View filterView = Utils.findRequiredView(source, R.id.commodity_rv_filter, "field 'commodityRvFilter' and method 'onViewClicked'");
        target.commodityRvFilter = Utils.castView(filterView, R.id.commodity_rv_filter, "field 'commodityRvFilter'", RelativeLayout.class);
        filterClickView = filterView;
        filterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        SearchResultCommodityFgt target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchResultRvContent = null;
        target.searchSrlRefresh = null;
        target.searchResultConlayRoot = null;
        target.commodityRvClassify = null;
        target.commodityRvSort = null;
        target.commodityRvFilter = null;

        // Removing the listeners drops the views' hold on the fragment, which each anonymous
        // listener keeps through its captured target.
        classifyClickView.setOnClickListener(null);
        classifyClickView = null;
        sortClickView.setOnClickListener(null);
        sortClickView = null;
        filterClickView.setOnClickListener(null);
        filterClickView = null;
    }
}
