/*
 * Connects PaymentAty's @BindView fields and its pay-button click to views found in the given
 * root, and undoes both in unbind().
 */
package com.milatec.kubusi.ui.payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class PaymentAty_ViewBinding implements Unbinder {
  private PaymentAty target;

  private View paymentTvPaymentView;

  @UiThread
  public PaymentAty_ViewBinding(PaymentAty target) {
    // Looks the views up under the activity window's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentAty_ViewBinding(final PaymentAty target, View source) {
    this.target = target;

    // The description string appears in the exception thrown when the id is missing or the view
    // has the wrong type.
    target.paymentConlayRoot = Utils.findRequiredViewAsType(source, R.id.payment_conlay_root, "field 'paymentConlayRoot'", ConstraintLayout.class);
    target.paymentGroupWay = Utils.findRequiredViewAsType(source, R.id.payment_group_way, "field 'paymentGroupWay'", Group.class);
    View view;
    view = Utils.findRequiredView(source, R.id.payment_tv_payment, "field 'paymentTvPayment' and method 'onViewClicked'");
    target.paymentTvPayment = Utils.castView(view, R.id.payment_tv_payment, "field 'paymentTvPayment'", TextView.class);
    paymentTvPaymentView = view;
    // The debouncing listener ignores a second click that arrives in quick succession, which
    // guards against sending the payment request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.paymentTvResidueTime = Utils.findRequiredViewAsType(source, R.id.payment_tv_residue_time, "field 'paymentTvResidueTime'", TextView.class);
    target.paymentTvSum = Utils.findRequiredViewAsType(source, R.id.payment_tv_sum, "field 'paymentTvSum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentAty target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentConlayRoot = null;
    target.paymentGroupWay = null;
    target.paymentTvPayment = null;
    target.paymentTvResidueTime = null;
    target.paymentTvSum = null;

    // The listener is removed so the view no longer holds a reference to the activity.
    paymentTvPaymentView.setOnClickListener(null);
    paymentTvPaymentView = null;
  }
}
