/*
 * Links BindPhoneAty's annotated fields to views found under a source view and sends clicks on the
 * get-code and confirm views to its onViewClicked. The constructor fills the fields and sets the
 * listeners. It keeps the two clickable views in view7f080072 and view7f080071 so that unbind can
 * detach them later. unbind may run only once: it nulls the target's fields, removes both
 * listeners and drops its own reference to the activity.
 */
package com.milatec.kubusi.ui.login.bind_phone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class BindPhoneAty_ViewBinding implements Unbinder {
  private BindPhoneAty target;

  private View view7f080072;

  private View view7f080071;

  public BindPhoneAty_ViewBinding(BindPhoneAty target) {
    // Using the window's decor view as the source means each bound id is searched for across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneAty_ViewBinding(final BindPhoneAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.bindPhoneEdtPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone_edt_phone, "field 'bindPhoneEdtPhone'", EditText.class);
    target.bindPhoneEdtVerify = Utils.findRequiredViewAsType(source, R.id.bind_phone_edt_verify, "field 'bindPhoneEdtVerify'", EditText.class);
    // The view is fetched as a plain View first, so the same reference can be cast for the field
    // and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.bind_phone_tv_get_verify, "field 'bindPhoneTvGetVerify' and method 'onViewClicked'");
    target.bindPhoneTvGetVerify = Utils.castView(view, R.id.bind_phone_tv_get_verify, "field 'bindPhoneTvGetVerify'", TextView.class);
    // This reference is kept so unbind can clear this view's listener even after the target's
    // field is nulled.
    view7f080072 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, then passes the tapped view to
    // onViewClicked so its switch can tell the two views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bindPhoneEdtPassword = Utils.findRequiredViewAsType(source, R.id.bind_phone_edt_password, "field 'bindPhoneEdtPassword'", EditText.class);
    target.bindPhoneEdtAffirmPassword = Utils.findRequiredViewAsType(source, R.id.bind_phone_edt_affirm_password, "field 'bindPhoneEdtAffirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_phone_tv_confirm_bind, "field 'bindPhoneTvConfirmBind' and method 'onViewClicked'");
    target.bindPhoneTvConfirmBind = Utils.castView(view, R.id.bind_phone_tv_confirm_bind, "field 'bindPhoneTvConfirmBind'", TextView.class);
    view7f080071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneAty target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindPhoneEdtPhone = null;
    target.bindPhoneEdtVerify = null;
    target.bindPhoneTvGetVerify = null;
    target.bindPhoneEdtPassword = null;
    target.bindPhoneEdtAffirmPassword = null;
    target.bindPhoneTvConfirmBind = null;

    view7f080072.setOnClickListener(null);
    view7f080072 = null;
    view7f080071.setOnClickListener(null);
    view7f080071 = null;
  }
}
