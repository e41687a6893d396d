/*
 * Connects UseCouponAty's two view fields to the views with matching ids under a root view, by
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

public class UseCouponAty_ViewBinding implements Unbinder {
    private UseCouponAty target;

    public UseCouponAty_ViewBinding(UseCouponAty target) {
        // With no root given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public UseCouponAty_ViewBinding(UseCouponAty target, View source) {
        this.target = target;

        target.useCouponRvContent = Utils.findRequiredViewAsType(source, R.id.use_coupon_rv_content, "field 'useCouponRvContent'", RecyclerView.class);
        target.useCouponSrlRefresh = Utils.findRequiredViewAsType(source, R.id.use_coupon_srl_refresh, "field 'useCouponSrlRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        UseCouponAty target = this.target;
        // Clearing target first makes unbind usable once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.useCouponRvContent = null;
        target.useCouponSrlRefresh = null;
    }
}
