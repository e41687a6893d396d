/*
 * Binds CommodityEvaluateAty's review list and refresh layout to its fields by view id, and sets
 * those fields back to null on unbind.
 */
package com.milatec.kubusi.ui.commodity.evaluate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class CommodityEvaluateAty_ViewBinding implements Unbinder {
    private CommodityEvaluateAty target;

    public CommodityEvaluateAty_ViewBinding(CommodityEvaluateAty target) {
        // With no explicit source view, lookups start from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CommodityEvaluateAty_ViewBinding(CommodityEvaluateAty target, View source) {
        this.target = target;

        // The quoted field name goes into the error raised when the id is missing or the view has
        // another type.
        target.commodityEvaluateRvContent = Utils.findRequiredViewAsType(source, R.id.commodity_evaluate_rv_content, "field 'commodityEvaluateRvContent'", RecyclerView.class);
        target.commodityDetailsSrlRefresh = Utils.findRequiredViewAsType(source, R.id.commodity_details_srl_refresh, "field 'commodityDetailsSrlRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CommodityEvaluateAty target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commodityEvaluateRvContent = null;
        target.commodityDetailsSrlRefresh = null;
    }
}
