/*
 * Ties MyCouponAty's two @BindView fields to the views with matching ids and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. findRequiredViewAsType
 * fails, quoting the field name, when an id is missing or its view has another type.
 */
package com.milatec.kubusi.ui.mine.my_coupon;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class MyCouponAty_ViewBinding implements Unbinder {
  private MyCouponAty target;

  public MyCouponAty_ViewBinding(MyCouponAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCouponAty_ViewBinding(MyCouponAty target, View source) {
    this.target = target;

    target.myCouponRvContent = Utils.findRequiredViewAsType(source, R.id.my_coupon_rv_content, "field 'myCouponRvContent'", RecyclerView.class);
    target.myCouponSrlRefresh = Utils.findRequiredViewAsType(source, R.id.my_coupon_srl_refresh, "field 'myCouponSrlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCouponAty target = this.target;
    // Unbinding can happen only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCouponRvContent = null;
    target.myCouponSrlRefresh = null;
  }
}
