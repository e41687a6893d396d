/*
 * Binds MyOrderAty's four view fields by id and clears them on unbind.
 * Utils.findRequiredViewAsType throws an exception naming the field when a view is missing or has
 * another type.
 */
package com.milatec.kubusi.ui.mine.my_order;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class MyOrderAty_ViewBinding implements Unbinder {
    private MyOrderAty target;

    public MyOrderAty_ViewBinding(MyOrderAty target) {
        // Uses the activity's decor view as the search root, so the content layout must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    public MyOrderAty_ViewBinding(MyOrderAty target, View source) {
        this.target = target;

        target.myOrderConlayRoot = Utils.findRequiredViewAsType(source, R.id.my_order_conlay_root, "field 'myOrderConlayRoot'", ConstraintLayout.class);
        target.myOrderGroupStatus = Utils.findRequiredViewAsType(source, R.id.my_order_group_status, "field 'myOrderGroupStatus'", Group.class);
        target.myOrderRvContent = Utils.findRequiredViewAsType(source, R.id.my_order_rv_content, "field 'myOrderRvContent'", RecyclerView.class);
        target.myOrderSrlRefresh = Utils.findRequiredViewAsType(source, R.id.my_order_srl_refresh, "field 'myOrderSrlRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyOrderAty target = this.target;
        // A second unbind throws; target is cleared before the fields, so this binding cannot be
        // used again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myOrderConlayRoot = null;
        target.myOrderGroupStatus = null;
        target.myOrderRvContent = null;
        target.myOrderSrlRefresh = null;
    }
}
