/*
 * Connects LoginPasswordAty's annotated fields to the views in its layout and sends taps on the
 * confirm text to onViewClicked. The constructor looks up each view by id and fails if a view is
 * missing or has the wrong type. It keeps the confirm view so that unbind can detach its listener
 * later. unbind clears the activity's fields and the listener, and it can succeed only once.
 */
package com.milatec.kubusi.ui.mine.user_info.login_password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class LoginPasswordAty_ViewBinding implements Unbinder {
  private LoginPasswordAty target;

  private View loginPasswordTvConfirmView;

  public LoginPasswordAty_ViewBinding(LoginPasswordAty target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPasswordAty_ViewBinding(final LoginPasswordAty target, View source) {
    this.target = target;

    View view;
    target.loginPasswordEdtRawPassword = Utils.findRequiredViewAsType(source, R.id.login_password_edt_raw_password, "field 'loginPasswordEdtRawPassword'", EditText.class);
    target.loginPasswordEdtNewestPassword = Utils.findRequiredViewAsType(source, R.id.login_password_edt_newest_password, "field 'loginPasswordEdtNewestPassword'", EditText.class);
    target.loginPasswordEdtConfirmNewestPassword = Utils.findRequiredViewAsType(source, R.id.login_password_edt_confirm_newest_password, "field 'loginPasswordEdtConfirmNewestPassword'", EditText.class);
    // The confirm view is found as a plain View first, so the same reference can be cast for the
    // field and also kept for removing the listener.
    view = Utils.findRequiredView(source, R.id.login_password_tv_confirm, "field 'loginPasswordTvConfirm' and method 'onViewClicked'");
    target.loginPasswordTvConfirm = Utils.castView(view, R.id.login_password_tv_confirm, "field 'loginPasswordTvConfirm'", TextView.class);
    loginPasswordTvConfirmView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, which keeps a double tap from
    // sending two password changes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginPasswordAty target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPasswordEdtRawPassword = null;
    target.loginPasswordEdtNewestPassword = null;
    target.loginPasswordEdtConfirmNewestPassword = null;
    target.loginPasswordTvConfirm = null;

    // Removing the listener stops the view from holding a reference back to the activity through
    // the anonymous class.
    loginPasswordTvConfirmView.setOnClickListener(null);
    loginPasswordTvConfirmView = null;
  }
}
