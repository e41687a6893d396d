/*
 * Connects the CommodityFilterDialog holder's annotated fields to views found by id in the
 * inflated layout, and releases them later. Binding happens in the constructor, which the holder
 * triggers through ButterKnife.bind. unbind sets every field back to null.
 */
package com.milatec.kubusi.dialog.commodity_filter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class CommodityFilterDialog$Holder_ViewBinding implements Unbinder {
    private CommodityFilterDialog.Holder target;

    public CommodityFilterDialog$Holder_ViewBinding(CommodityFilterDialog.Holder target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type, and the quoted field name
        // appears in the exception when the view is missing or of another type.
        target.filterRvContent = Utils.findRequiredViewAsType(source, R.id.filter_rv_content, "field 'filterRvContent'", RecyclerView.class);
        target.filterEdtMinPrice = Utils.findRequiredViewAsType(source, R.id.filter_edt_min_price, "field 'filterEdtMinPrice'", EditText.class);
        target.filterEdtMaxPrice = Utils.findRequiredViewAsType(source, R.id.filter_edt_max_price, "field 'filterEdtMaxPrice'", EditText.class);
        target.filterTvConfirm = Utils.findRequiredViewAsType(source, R.id.filter_tv_confirm, "field 'filterTvConfirm'", TextView.class);
        target.filterTvClear = Utils.findRequiredViewAsType(source, R.id.filter_tv_clear, "field 'filterTvClear'", TextView.class);
    }

    @Override
    public void unbind() {
        CommodityFilterDialog.Holder target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterRvContent = null;
        target.filterEdtMinPrice = null;
        target.filterEdtMaxPrice = null;
        target.filterTvConfirm = null;
        target.filterTvClear = null;
    }
}
