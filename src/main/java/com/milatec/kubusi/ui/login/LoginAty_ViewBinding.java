/*
 * Wires LoginAty's view fields and its click handler. The two-argument constructor looks up each
 * required view under the given root, casts it into the matching activity field, and for six
 * clickable views installs a listener that forwards to onViewClicked. unbind undoes this in the
 * same order. A missing or wrongly typed view fails the lookup, and the quoted field and method
 * text names what failed.
 */
package com.milatec.kubusi.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class LoginAty_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a second unbind throw.
   */
  private LoginAty target;

  /**
   * The login button, kept so unbind can remove its listener; the next five fields hold the
   * forgot-password link, QQ icon, WeChat icon, get-code button and login-way toggle for the same
   * reason.
   */
  private View view7f0802e0;

  private View view7f0802de;

  private View view7f0802d8;

  private View view7f0802d9;

  private View view7f0802df;

  private View view7f0802e1;

  public LoginAty_ViewBinding(LoginAty target) {
    // Uses the window's decor view as the root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LoginAty_ViewBinding(final LoginAty target, View source) {
    this.target = target;

    View view;
    target.loginEdtAccount = Utils.findRequiredViewAsType(source, R.id.login_edt_account, "field 'loginEdtAccount'", EditText.class);
    target.loginEdtPassword = Utils.findRequiredViewAsType(source, R.id.login_edt_password, "field 'loginEdtPassword'", EditText.class);
    // For clickable views the plain lookup runs first and the cast follows, so one View reference
    // serves the field, the listener and the stored copy.
    view = Utils.findRequiredView(source, R.id.login_tv_login, "field 'loginTvLogin' and method 'onViewClicked'");
    target.loginTvLogin = Utils.castView(view, R.id.login_tv_login, "field 'loginTvLogin'", TextView.class);
    view7f0802e0 = view;
    // The debouncing listener drops repeat taps that arrive before the last one is handled; each
    // forwards the tapped view, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_forget_password, "field 'loginTvForgetPassword' and method 'onViewClicked'");
    target.loginTvForgetPassword = Utils.castView(view, R.id.login_tv_forget_password, "field 'loginTvForgetPassword'", TextView.class);
    view7f0802de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_qq, "field 'loginIvQq' and method 'onViewClicked'");
    target.loginIvQq = Utils.castView(view, R.id.login_iv_qq, "field 'loginIvQq'", ImageView.class);
    view7f0802d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_iv_wechat, "field 'loginIvWechat' and method 'onViewClicked'");
    target.loginIvWechat = Utils.castView(view, R.id.login_iv_wechat, "field 'loginIvWechat'", ImageView.class);
    view7f0802d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The group and the code field take no clicks, so they are found and cast in one step and no
    // reference is kept.
    target.loginGroupVerify = Utils.findRequiredViewAsType(source, R.id.login_group_verify, "field 'loginGroupVerify'", Group.class);
    target.loginEdtVerify = Utils.findRequiredViewAsType(source, R.id.login_edt_verify, "field 'loginEdtVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_tv_get_verify, "field 'loginTvGetVerify' and method 'onViewClicked'");
    target.loginTvGetVerify = Utils.castView(view, R.id.login_tv_get_verify, "field 'loginTvGetVerify'", TextView.class);
    view7f0802df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_login_way, "field 'loginTvLoginWay' and method 'onViewClicked'");
    target.loginTvLoginWay = Utils.castView(view, R.id.login_tv_login_way, "field 'loginTvLoginWay'", TextView.class);
    view7f0802e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginAty target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity fields so it no longer holds the views after unbinding.
    target.loginEdtAccount = null;
    target.loginEdtPassword = null;
    target.loginTvLogin = null;
    target.loginTvForgetPassword = null;
    target.loginIvQq = null;
    target.loginIvWechat = null;
    target.loginGroupVerify = null;
    target.loginEdtVerify = null;
    target.loginTvGetVerify = null;
    target.loginTvLoginWay = null;

    // Removes each listener before dropping its reference, so the views no longer point back at
    // the activity.
    view7f0802e0.setOnClickListener(null);
    view7f0802e0 = null;
    view7f0802de.setOnClickListener(null);
    view7f0802de = null;
    view7f0802d8.setOnClickListener(null);
    view7f0802d8 = null;
    view7f0802d9.setOnClickListener(null);
    view7f0802d9 = null;
    view7f0802df.setOnClickListener(null);
    view7f0802df = null;
    view7f0802e1.setOnClickListener(null);
    view7f0802e1 = null;
  }
}
