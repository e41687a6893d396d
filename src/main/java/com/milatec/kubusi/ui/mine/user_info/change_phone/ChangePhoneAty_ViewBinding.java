/*
 * Connects ChangePhoneAty's seven annotated fields to views found under a root view and routes
 * taps on the two code buttons and the confirm button to the single onViewClicked. unbind clears
 * the fields, detaches the three listeners and can run only once.
 */
package com.milatec.kubusi.ui.mine.user_info.change_phone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class ChangePhoneAty_ViewBinding implements Unbinder {
  private ChangePhoneAty target;

  private View changePhoneTvGetRawVerifyView;

  private View changePhoneTvGetNewestVerifyView;

  private View changePhoneTvConfirmView;

  public ChangePhoneAty_ViewBinding(ChangePhoneAty target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneAty_ViewBinding(final ChangePhoneAty target, View source) {
    this.target = target;

    // A missing view or one of the wrong type throws here, and the quoted text names the field
    // that failed.
    target.changePhoneTvRawPhone = Utils.findRequiredViewAsType(source, R.id.change_phone_tv_raw_phone, "field 'changePhoneTvRawPhone'", TextView.class);
    target.changePhoneEdtRawVerify = Utils.findRequiredViewAsType(source, R.id.change_phone_edt_raw_verify, "field 'changePhoneEdtRawVerify'", EditText.class);
    View view;
    // Clickable views are looked up untyped first, so the same view can be cast into its field and
    // also kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.change_phone_tv_get_raw_verify, "field 'changePhoneTvGetRawVerify' and method 'onViewClicked'");
    target.changePhoneTvGetRawVerify = Utils.castView(view, R.id.change_phone_tv_get_raw_verify, "field 'changePhoneTvGetRawVerify'", TextView.class);
    // The binding keeps this reference itself because unbind nulls the activity's field before
    // detaching the listener.
    changePhoneTvGetRawVerifyView = view;
    // The debouncing listener drops rapid repeat taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onViewClicked switches on its id to tell the three
        // buttons apart.
        target.onViewClicked(p0);
      }
    });
    target.changePhoneEdtNewestPhone = Utils.findRequiredViewAsType(source, R.id.change_phone_edt_newest_phone, "field 'changePhoneEdtNewestPhone'", EditText.class);
    target.changePhoneEdtNewestVerify = Utils.findRequiredViewAsType(source, R.id.change_phone_edt_newest_verify, "field 'changePhoneEdtNewestVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_phone_tv_get_newest_verify, "field 'changePhoneTvGetNewestVerify' and method 'onViewClicked'");
    target.changePhoneTvGetNewestVerify = Utils.castView(view, R.id.change_phone_tv_get_newest_verify, "field 'changePhoneTvGetNewestVerify'", TextView.class);
    changePhoneTvGetNewestVerifyView = view;
    // The new-number code button gets the same debounced routing, and its id selects the second
    // case in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone_tv_confirm, "field 'changePhoneTvConfirm' and method 'onViewClicked'");
    target.changePhoneTvConfirm = Utils.castView(view, R.id.change_phone_tv_confirm, "field 'changePhoneTvConfirm'", TextView.class);
    changePhoneTvConfirmView = view;
    // The confirm button is routed the same way, and its id leads to the check-and-submit branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneAty target = this.target;
    // Calling unbind again throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePhoneTvRawPhone = null;
    target.changePhoneEdtRawVerify = null;
    target.changePhoneTvGetRawVerify = null;
    target.changePhoneEdtNewestPhone = null;
    target.changePhoneEdtNewestVerify = null;
    target.changePhoneTvGetNewestVerify = null;
    target.changePhoneTvConfirm = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // activity no longer calls into it.
    changePhoneTvGetRawVerifyView.setOnClickListener(null);
    changePhoneTvGetRawVerifyView = null;
    changePhoneTvGetNewestVerifyView.setOnClickListener(null);
    changePhoneTvGetNewestVerifyView = null;
    changePhoneTvConfirmView.setOnClickListener(null);
    changePhoneTvConfirmView = null;
  }
}
