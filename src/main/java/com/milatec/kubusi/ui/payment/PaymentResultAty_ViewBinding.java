/*
 * Connects PaymentResultAty's five @BindView fields to views found in a root view. It sends clicks
 * on the function and home buttons to the same onViewClicked(View) handler. unbind() clears the
 * fields and both listeners, and it throws if called twice.
 */
package com.milatec.kubusi.ui.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class PaymentResultAty_ViewBinding implements Unbinder {
  private PaymentResultAty target;

  private View paymentResultTvFunctionView;

  private View paymentResultTvReturnHomePageView;

  @UiThread
  public PaymentResultAty_ViewBinding(PaymentResultAty target) {
    // Uses the activity window's decor view as the root, so lookups happen after the layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentResultAty_ViewBinding(final PaymentResultAty target, View source) {
    this.target = target;

    // A required lookup throws, naming the field in the message, when the id is missing or has the
    // wrong view type.
    target.paymentResultIvIcon = Utils.findRequiredViewAsType(source, R.id.payment_result_iv_icon, "field 'paymentResultIvIcon'", ImageView.class);
    target.paymentResultTvHint = Utils.findRequiredViewAsType(source, R.id.payment_result_tv_hint, "field 'paymentResultTvHint'", TextView.class);
    target.paymentResultTvSum = Utils.findRequiredViewAsType(source, R.id.payment_result_tv_sum, "field 'paymentResultTvSum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.payment_result_tv_function, "field 'paymentResultTvFunction' and method 'onViewClicked'");
    target.paymentResultTvFunction = Utils.castView(view, R.id.payment_result_tv_function, "field 'paymentResultTvFunction'", TextView.class);
    paymentResultTvFunctionView = view;
    // The debouncing listener drops rapid repeat clicks, so "pay again" or home is not triggered
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because the handler switches on its id to tell the two
        // buttons apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_result_tv_return_home_page, "field 'paymentResultTvReturnHomePage' and method 'onViewClicked'");
    target.paymentResultTvReturnHomePage = Utils.castView(view, R.id.payment_result_tv_return_home_page, "field 'paymentResultTvReturnHomePage'", TextView.class);
    paymentResultTvReturnHomePageView = view;
    // The home button shares the same handler; only the view passed in differs.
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
    PaymentResultAty target = this.target;
    // Clearing target first makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentResultIvIcon = null;
    target.paymentResultTvHint = null;
    target.paymentResultTvSum = null;
    target.paymentResultTvFunction = null;
    target.paymentResultTvReturnHomePage = null;

    // Both stored views drop their listeners so they stop holding the activity.
    paymentResultTvFunctionView.setOnClickListener(null);
    paymentResultTvFunctionView = null;
    paymentResultTvReturnHomePageView.setOnClickListener(null);
    paymentResultTvReturnHomePageView = null;
  }
}
