/*
 * Binds the views of CartFgt's layout into its fields and routes clicks on the edit, select-all
 * and function buttons to CartFgt.onViewClicked, matching the @BindView and @OnClick annotations
 * there. The constructor must run before the fragment touches any bound field. unbind reverses
 * every step and may be called only once.
 */
package com.milatec.kubusi.ui.cart;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class CartFgt_ViewBinding implements Unbinder {
  private CartFgt target;

  /**
   * Kept so that unbind can detach the click listeners after the fragment's fields are cleared.
   */
  private View editView;

  private View allSelectView;

  private View functionBtnView;

  public CartFgt_ViewBinding(final CartFgt target, View view) {
    this.target = target;

    View view1;
    // A required lookup fails with an error naming the field when the layout lacks the id. Clicks
    // go through a debouncing listener, so rapid repeat taps do not all reach onViewClicked.
    view1 = Utils.findRequiredView(view, R.id.cart_tv_edit, "field 'cartTvEdit' and method 'onViewClicked'");
    target.cartTvEdit = Utils.castView(view1, R.id.cart_tv_edit, "field 'cartTvEdit'", TextView.class);
    editView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cartRvContent = Utils.findRequiredViewAsType(view, R.id.cart_rv_content, "field 'cartRvContent'", RecyclerView.class);
    target.cartSrlRefresh = Utils.findRequiredViewAsType(view, R.id.cart_srl_refresh, "field 'cartSrlRefresh'", SwipeRefreshLayout.class);
    view1 = Utils.findRequiredView(view, R.id.cart_tv_all_select, "field 'cartTvAllSelect' and method 'onViewClicked'");
    target.cartTvAllSelect = Utils.castView(view1, R.id.cart_tv_all_select, "field 'cartTvAllSelect'", TextView.class);
    allSelectView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cartGroupTotal = Utils.findRequiredViewAsType(view, R.id.cart_group_total, "field 'cartGroupTotal'", Group.class);
    target.cartTvTotal = Utils.findRequiredViewAsType(view, R.id.cart_tv_total, "field 'cartTvTotal'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.cart_tv_function_btn, "field 'cartTvFunctionBtn' and method 'onViewClicked'");
    target.cartTvFunctionBtn = Utils.castView(view1, R.id.cart_tv_function_btn, "field 'cartTvFunctionBtn'", TextView.class);
    functionBtnView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CartFgt target = this.target;
    // A second unbind throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is what stopRefresh's null check in CartFgt guards against.
    target.cartTvEdit = null;
    target.cartRvContent = null;
    target.cartSrlRefresh = null;
    target.cartTvAllSelect = null;
    target.cartGroupTotal = null;
    target.cartTvTotal = null;
    target.cartTvFunctionBtn = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    editView.setOnClickListener(null);
    editView = null;
    allSelectView.setOnClickListener(null);
    allSelectView = null;
    functionBtnView.setOnClickListener(null);
    functionBtnView = null;
  }
}
