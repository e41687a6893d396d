/*
 * Connects PaymentPasswordAty's six annotated fields to layout views by id. It sends taps on both
 * the get-code view and the confirm view to the single onViewClicked(View), which then switches on
 * the id of the view it receives. Each lookup throws if the id is missing or the view has the
 * wrong type, so every id must exist in the activity's layout. The two clickable views are kept in
 * fields so that unbind can clear their listeners. unbind also sets all bound fields to null and
 * can succeed only once.
 */
package com.milatec.kubusi.ui.mine.user_info.payment_password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class PaymentPasswordAty_ViewBinding implements Unbinder {
  private PaymentPasswordAty target;

  private View paymentPasswordTvGetVerifyView;

  private View paymentPasswordTvConfirmView;

  public PaymentPasswordAty_ViewBinding(PaymentPasswordAty target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentPasswordAty_ViewBinding(final PaymentPasswordAty target, View source) {
    this.target = target;

    View view;
    target.paymentPasswordTvPhone = Utils.findRequiredViewAsType(source, R.id.payment_password_tv_phone, "field 'paymentPasswordTvPhone'", TextView.class);
    target.paymentPasswordEdtVerify = Utils.findRequiredViewAsType(source, R.id.payment_password_edt_verify, "field 'paymentPasswordEdtVerify'", EditText.class);
    // The view is found as a plain View so the same reference can be cast to the field's type and
    // kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.payment_password_tv_get_verify, "field 'paymentPasswordTvGetVerify' and method 'onViewClicked'");
    target.paymentPasswordTvGetVerify = Utils.castView(view, R.id.payment_password_tv_get_verify, "field 'paymentPasswordTvGetVerify'", TextView.class);
    paymentPasswordTvGetVerifyView = view;
    // A debouncing listener drops rapid repeat taps, on top of the activity disabling this view
    // during a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, and its id is what onViewClicked uses to pick the get-code
        // branch.
        target.onViewClicked(p0);
      }
    });
    target.paymentPasswordEdtPassword = Utils.findRequiredViewAsType(source, R.id.payment_password_edt_password, "field 'paymentPasswordEdtPassword'", EditText.class);
    // This id must be in aty_payment_password, or binding throws and the screen cannot open.
    target.changePhoneEdtNewestVerify = Utils.findRequiredViewAsType(source, R.id.change_phone_edt_newest_verify, "field 'changePhoneEdtNewestVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.payment_password_tv_confirm, "field 'paymentPasswordTvConfirm' and method 'onViewClicked'");
    target.paymentPasswordTvConfirm = Utils.castView(view, R.id.payment_password_tv_confirm, "field 'paymentPasswordTvConfirm'", TextView.class);
    paymentPasswordTvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Goes to the same method as the get-code tap; the confirm id selects the
        // validate-and-submit branch.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentPasswordAty target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentPasswordTvPhone = null;
    target.paymentPasswordEdtVerify = null;
    target.paymentPasswordTvGetVerify = null;
    target.paymentPasswordEdtPassword = null;
    target.changePhoneEdtNewestVerify = null;
    target.paymentPasswordTvConfirm = null;

    // Both listeners are removed so the views no longer reach the activity through the anonymous
    // classes.
    paymentPasswordTvGetVerifyView.setOnClickListener(null);
    paymentPasswordTvGetVerifyView = null;
    paymentPasswordTvConfirmView.setOnClickListener(null);
    paymentPasswordTvConfirmView = null;
  }
}
