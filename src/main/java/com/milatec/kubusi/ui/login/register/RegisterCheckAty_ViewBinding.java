/*
 * Connects RegisterCheckAty's annotated fields to its layout views and sends taps on both the
 * get-code button and the next button to the single onViewClicked(View) handler. unbind() clears
 * these links and may run only once.
 */
package com.milatec.kubusi.ui.login.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class RegisterCheckAty_ViewBinding implements Unbinder {
  private RegisterCheckAty target;

  private View registerCheckTvGetVerifyView;

  private View registerCheckTvNextView;

  public RegisterCheckAty_ViewBinding(RegisterCheckAty target) {
    // Searches from the window's decor view, so the activity's whole layout is in scope.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterCheckAty_ViewBinding(final RegisterCheckAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view id is absent or has the wrong type, so layout
    // mistakes fail when the views are bound.
    target.registerCheckEdtPhone = Utils.findRequiredViewAsType(source, R.id.register_check_edt_phone, "field 'registerCheckEdtPhone'", EditText.class);
    target.registerCheckEdtVerify = Utils.findRequiredViewAsType(source, R.id.register_check_edt_verify, "field 'registerCheckEdtVerify'", EditText.class);
    // This view is both a bound field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.register_check_tv_get_verify, "field 'registerCheckTvGetVerify' and method 'onViewClicked'");
    target.registerCheckTvGetVerify = Utils.castView(view, R.id.register_check_tv_get_verify, "field 'registerCheckTvGetVerify'", TextView.class);
    registerCheckTvGetVerifyView = view;
    // The tapped view is passed through as p0, which lets onViewClicked tell the two buttons apart
    // with getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same local variable is reused; the get-code view was already saved in its own field, so
    // it can still be cleared in unbind().
    view = Utils.findRequiredView(source, R.id.register_check_tv_next, "field 'registerCheckTvNext' and method 'onViewClicked'");
    target.registerCheckTvNext = Utils.castView(view, R.id.register_check_tv_next, "field 'registerCheckTvNext'", TextView.class);
    registerCheckTvNextView = view;
    // DebouncingOnClickListener drops rapid repeat taps, which limits duplicate code checks
    // because the next button is never disabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterCheckAty target = this.target;
    // Calling unbind() twice throws IllegalStateException instead of clearing already-cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerCheckEdtPhone = null;
    target.registerCheckEdtVerify = null;
    target.registerCheckTvGetVerify = null;
    target.registerCheckTvNext = null;

    // Removing both listeners stops a late tap from calling onViewClicked on an activity whose
    // fields are now null.
    registerCheckTvGetVerifyView.setOnClickListener(null);
    registerCheckTvGetVerifyView = null;
    registerCheckTvNextView.setOnClickListener(null);
    registerCheckTvNextView = null;
  }
}
