/*
 * Binds ForgetAty's two password fields and its confirm view from a source view, and forwards
 * confirm taps to onViewClicked. That method takes no argument because there is only one clickable
 * view. unbind nulls these fields, detaches the listener held in view7f0801da, and throws if it is
 * called a second time.
 */
package com.milatec.kubusi.ui.login.forget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class ForgetAty_ViewBinding implements Unbinder {
  private ForgetAty target;

  private View view7f0801da;

  public ForgetAty_ViewBinding(ForgetAty target) {
    // Searches the whole window, through its decor view, for each required id.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetAty_ViewBinding(final ForgetAty target, View source) {
    this.target = target;

    View view;
    target.forgetEdtPassword = Utils.findRequiredViewAsType(source, R.id.forget_edt_password, "field 'forgetEdtPassword'", EditText.class);
    target.forgetEdtAffirmPassword = Utils.findRequiredViewAsType(source, R.id.forget_edt_affirm_password, "field 'forgetEdtAffirmPassword'", EditText.class);
    // The view is fetched as a plain View so the same reference can be cast for the field and kept
    // in view7f0801da for unbind.
    view = Utils.findRequiredView(source, R.id.forget_tv_confirm_change, "field 'forgetTvConfirmChange' and method 'onViewClicked'");
    target.forgetTvConfirmChange = Utils.castView(view, R.id.forget_tv_confirm_change, "field 'forgetTvConfirmChange'", TextView.class);
    view7f0801da = view;
    // The debouncing listener ignores rapid repeat taps on the confirm view before calling the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgetEdtPassword = null;
    target.forgetEdtAffirmPassword = null;
    target.forgetTvConfirmChange = null;

    view7f0801da.setOnClickListener(null);
    view7f0801da = null;
  }
}
