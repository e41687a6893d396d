/*
 * Binds ForgetCheckAty's phone and code fields and its two clickable views from a source view, and
 * sends taps on both to the same onViewClicked along with the tapped view. Each clickable view is
 * kept in a field, view7f0801d7 for the get-code view and view7f0801d6 for the check view, so
 * unbind can remove their listeners. unbind also nulls the target's fields and fails if it runs
 * twice.
 */
package com.milatec.kubusi.ui.login.forget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class ForgetCheckAty_ViewBinding implements Unbinder {
  private ForgetCheckAty target;

  private View view7f0801d7;

  private View view7f0801d6;

  public ForgetCheckAty_ViewBinding(ForgetCheckAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetCheckAty_ViewBinding(final ForgetCheckAty target, View source) {
    this.target = target;

    View view;
    // These lookups throw if an id is missing or a view has the wrong type, so the layout must
    // contain all four views.
    target.forgetCheckEdtPhone = Utils.findRequiredViewAsType(source, R.id.forget_check_edt_phone, "field 'forgetCheckEdtPhone'", EditText.class);
    target.forgetCheckEdtVerify = Utils.findRequiredViewAsType(source, R.id.forget_check_edt_verify, "field 'forgetCheckEdtVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_check_tv_get_verify, "field 'forgetCheckTvGetVerify' and method 'onViewClicked'");
    target.forgetCheckTvGetVerify = Utils.castView(view, R.id.forget_check_tv_get_verify, "field 'forgetCheckTvGetVerify'", TextView.class);
    view7f0801d7 = view;
    // DebouncingOnClickListener ignores rapid repeat taps; passing p0 lets the handler's switch
    // see which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_check_tv_check, "field 'forgetCheckTvCheck' and method 'onViewClicked'");
    target.forgetCheckTvCheck = Utils.castView(view, R.id.forget_check_tv_check, "field 'forgetCheckTvCheck'", TextView.class);
    view7f0801d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetCheckAty target = this.target;
    // Clearing target first makes any later call fail here instead of reaching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgetCheckEdtPhone = null;
    target.forgetCheckEdtVerify = null;
    target.forgetCheckTvGetVerify = null;
    target.forgetCheckTvCheck = null;

    view7f0801d7.setOnClickListener(null);
    view7f0801d7 = null;
    view7f0801d6.setOnClickListener(null);
    view7f0801d6 = null;
  }
}
