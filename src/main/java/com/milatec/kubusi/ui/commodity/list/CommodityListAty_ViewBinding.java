/*
 * Binds six views of the commodity list screen into fields of CommodityListAty and sends clicks on
 * the classify, sort and filter rows to its single onViewClicked, passing the clicked view so the
 * activity can tell the rows apart. The constructor does every lookup at once and throws if a
 * required id is missing or has the wrong type. unbind clears the fields and detaches the three
 * click listeners, and may run only once.
 */
package com.milatec.kubusi.ui.commodity.list;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class CommodityListAty_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here is how a second unbind call is detected.
     */
    private CommodityListAty target;

    /**
     * These three keep the clickable rows so unbind can still remove their listeners after the
     * activity's fields have been nulled.
     */
    private View view7f08011b;
    private View view7f08011d;
    private View view7f08011c;

    public CommodityListAty_ViewBinding(CommodityListAty target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CommodityListAty_ViewBinding(final CommodityListAty target, View source) {
        this.target = target;

        View view;
        target.commodityListSrlRefresh = Utils.findRequiredViewAsType(source, R.id.commodity_list_srl_refresh, "field 'commodityListSrlRefresh'", SwipeRefreshLayout.class);
        target.commodityListRvContent = Utils.findRequiredViewAsType(source, R.id.commodity_list_rv_content, "field 'commodityListRvContent'", RecyclerView.class);
        target.commodityListConlayRoot = Utils.findRequiredViewAsType(source, R.id.commodity_list_conlay_root, "field 'commodityListConlayRoot'", ConstraintLayout.class);
        // findRequiredView and castView are used separately here because the raw view is also
        // needed to attach the click listener and to keep for unbind.
        view = Utils.findRequiredView(source, R.id.commodity_rv_classify, "field 'commodityRvClassify' and method 'onViewClicked'");
        target.commodityRvClassify = Utils.castView(view, R.id.commodity_rv_classify, "field 'commodityRvClassify'", RelativeLayout.class);
        view7f08011b = view;
        // DebouncingOnClickListener drops further clicks until its reset runs, so a quick double
        // tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.commodity_rv_sort, "field 'commodityRvSort' and method 'onViewClicked'");
        target.commodityRvSort = Utils.castView(view, R.id.commodity_rv_sort, "field 'commodityRvSort'", RelativeLayout.class);
        view7f08011d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.commodity_rv_filter, "field 'commodityRvFilter' and method 'onViewClicked'");
        target.commodityRvFilter = Utils.castView(view, R.id.commodity_rv_filter, "field 'commodityRvFilter'", RelativeLayout.class);
        view7f08011c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommodityListAty target = this.target;
        // A second call fails at once instead of running on the nulled listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commodityListSrlRefresh = null;
        target.commodityListRvContent = null;
        target.commodityListConlayRoot = null;
        target.commodityRvClassify = null;
        target.commodityRvSort = null;
        target.commodityRvFilter = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // click handlers.
        view7f08011b.setOnClickListener(null);
        view7f08011b = null;
        view7f08011d.setOnClickListener(null);
        view7f08011d = null;
        view7f08011c.setOnClickListener(null);
        view7f08011c = null;
    }
}
