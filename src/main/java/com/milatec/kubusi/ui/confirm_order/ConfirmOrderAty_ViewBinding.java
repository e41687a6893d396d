/*
 * Connects ConfirmOrderAty's address label, order list, paid-amount label and commit button to the
 * views of its layout. Taps on the address label and on the commit button both go to the
 * activity's onViewClicked, which receives the tapped view. unbind undoes both steps, clearing the
 * activity's fields and the two listeners, and may run only once.
 */
package com.milatec.kubusi.ui.confirm_order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

/**
 * Binds ConfirmOrderAty's views by id and routes the address and commit taps to onViewClicked.
 */
public class ConfirmOrderAty_ViewBinding implements Unbinder {
  private ConfirmOrderAty target;

  private View confirmOrderTvAddressView;

  private View confirmOrderTvCommitView;

  @UiThread
  public ConfirmOrderAty_ViewBinding(ConfirmOrderAty target) {
    // The window's decor view holds all the content, so every id below is searched for from there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderAty_ViewBinding(final ConfirmOrderAty target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text names the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.confirm_order_tv_address, "field 'confirmOrderTvAddress' and method 'onViewClicked'");
    target.confirmOrderTvAddress = Utils.castView(view, R.id.confirm_order_tv_address, "field 'confirmOrderTvAddress'", TextView.class);
    // Kept so that unbind can remove this listener later.
    confirmOrderTvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.confirmOrderRvContent = Utils.findRequiredViewAsType(source, R.id.confirm_order_rv_content, "field 'confirmOrderRvContent'", RecyclerView.class);
    target.confirmOrderTvAmountPaid = Utils.findRequiredViewAsType(source, R.id.confirm_order_tv_amount_paid, "field 'confirmOrderTvAmountPaid'", TextView.class);
    // The commit button has no field in the activity; it is looked up only so its click can be
    // bound.
    view = Utils.findRequiredView(source, R.id.confirm_order_tv_commit, "method 'onViewClicked'");
    confirmOrderTvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderAty target = this.target;
    // A second unbind throws, because target is cleared before anything else is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmOrderTvAddress = null;
    target.confirmOrderRvContent = null;
    target.confirmOrderTvAmountPaid = null;

    confirmOrderTvAddressView.setOnClickListener(null);
    confirmOrderTvAddressView = null;
    confirmOrderTvCommitView.setOnClickListener(null);
    confirmOrderTvCommitView = null;
  }
}
