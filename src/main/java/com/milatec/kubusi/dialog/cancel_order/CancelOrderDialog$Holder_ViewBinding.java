/*
 * Binds the three views of CancelOrderDialog.Holder by id from the given root view and clears them
 * again on unbind. Each lookup requires the view to exist with the stated type. unbind may run
 * only once; a second call throws IllegalStateException, because a null target marks bindings that
 * are already cleared.
 */
package com.milatec.kubusi.dialog.cancel_order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class CancelOrderDialog$Holder_ViewBinding implements Unbinder {
  private CancelOrderDialog.Holder target;

  public CancelOrderDialog$Holder_ViewBinding(CancelOrderDialog.Holder target, View source) {
    this.target = target;

    target.cancelOrderIvClose = Utils.findRequiredViewAsType(source, R.id.cancel_order_iv_close, "field 'cancelOrderIvClose'", ImageView.class);
    target.cancelOrderRvReason = Utils.findRequiredViewAsType(source, R.id.cancel_order_rv_reason, "field 'cancelOrderRvReason'", RecyclerView.class);
    target.cancelOrderTvConfirm = Utils.findRequiredViewAsType(source, R.id.cancel_order_tv_confirm, "field 'cancelOrderTvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelOrderDialog.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelOrderIvClose = null;
    target.cancelOrderRvReason = null;
    target.cancelOrderTvConfirm = null;
  }
}
