/*
 * Connects RegisterAty's annotated fields to the views in its layout and routes taps on the
 * register button to onViewClicked(). unbind() reverses this once and clears the field references.
 */
package com.milatec.kubusi.ui.login.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class RegisterAty_ViewBinding implements Unbinder {
  private RegisterAty target;

  private View registerTvRegisterView;

  public RegisterAty_ViewBinding(RegisterAty target) {
    // Uses the window's decor view as the search root, so any view id in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAty_ViewBinding(final RegisterAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout change fails at bind time rather than later.
    target.registerEdtPassword = Utils.findRequiredViewAsType(source, R.id.register_edt_password, "field 'registerEdtPassword'", EditText.class);
    target.registerEdtAffirmPassword = Utils.findRequiredViewAsType(source, R.id.register_edt_affirm_password, "field 'registerEdtAffirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_tv_register, "field 'registerTvRegister' and method 'onViewClicked'");
    target.registerTvRegister = Utils.castView(view, R.id.register_tv_register, "field 'registerTvRegister'", TextView.class);
    // The raw view is kept only so that unbind() can remove its click listener.
    registerTvRegisterView = view;
    // DebouncingOnClickListener ignores repeat taps that arrive in quick succession, which keeps
    // one burst of taps from starting several register requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.registerTvProtocol = Utils.findRequiredViewAsType(source, R.id.register_tv_protocol, "field 'registerTvProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterAty target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerEdtPassword = null;
    target.registerEdtAffirmPassword = null;
    target.registerTvRegister = null;
    target.registerTvProtocol = null;

    registerTvRegisterView.setOnClickListener(null);
    registerTvRegisterView = null;
  }
}
