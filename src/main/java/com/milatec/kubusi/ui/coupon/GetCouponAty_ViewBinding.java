/*
 * Connects GetCouponAty's two view fields to the views with matching ids under a root view, by
 * default the window's decor view, and fails if a view is missing or has another type. unbind
 * nulls both fields and the stored target, so a second call throws IllegalStateException and the
 * activity's null checks see the cleared views.
 */
package com.milatec.kubusi.ui.coupon;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class GetCouponAty_ViewBinding implements Unbinder {
    private GetCouponAty target;

    public GetCouponAty_ViewBinding(GetCouponAty target) {
        // With no root given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GetCouponAty_ViewBinding(GetCouponAty target, View source) {
        this.target = target;

        target.getCouponRvContent = Utils.findRequiredViewAsType(source, R.id.get_coupon_rv_content, "field 'getCouponRvContent'", RecyclerView.class);
        target.getCouponSrlRefresh = Utils.findRequiredViewAsType(source, R.id.get_coupon_srl_refresh, "field 'getCouponSrlRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GetCouponAty target = this.target;
        // Clearing target first makes unbind usable once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.getCouponRvContent = null;
        target.getCouponSrlRefresh = null;
    }
}
