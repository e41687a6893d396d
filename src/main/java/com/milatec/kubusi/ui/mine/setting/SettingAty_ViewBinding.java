/*
 * Wires SettingAty's fields and clicks to its layout views and undoes that wiring on unbind. The
 * constructor looks up each view by id, stores seven of them in the activity's fields, and gives
 * the eight clickable ones a debouncing listener that forwards to onViewClicked. Each clickable
 * view is also kept in a private field so unbind can later detach its listener. After unbind the
 * binding cannot be used again.
 */
package com.milatec.kubusi.ui.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class SettingAty_ViewBinding implements Unbinder {
  private SettingAty target;

  /**
   * These clickable views are kept only so unbind can remove their listeners, and they are not
   * exposed to the activity.
   */
  private View faqClick;
  private View feedbackClick;
  private View aboutUsClick;
  private View userAgreementClick;
  private View versionInfoClick;
  private View clearCacheClick;
  private View logoutClick;
  private View privacyAgreementClick;

  public SettingAty_ViewBinding(SettingAty target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingAty_ViewBinding(final SettingAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method from the given text, if the id is
    // absent, and castView then checks that the view is a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.setting_tv_faq, "field 'settingTvFaq' and method 'onViewClicked'");
    target.settingTvFaq = Utils.castView(view, R.id.setting_tv_faq, "field 'settingTvFaq'", TextView.class);
    faqClick = view;
    // DebouncingOnClickListener drops clicks that repeat in quick succession and calls doClick for
    // the first one, which passes the clicked view to onViewClicked so it can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tv_feedback, "field 'settingTvFeedback' and method 'onViewClicked'");
    target.settingTvFeedback = Utils.castView(view, R.id.setting_tv_feedback, "field 'settingTvFeedback'", TextView.class);
    feedbackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tv_about_us, "field 'settingTvAboutUs' and method 'onViewClicked'");
    target.settingTvAboutUs = Utils.castView(view, R.id.setting_tv_about_us, "field 'settingTvAboutUs'", TextView.class);
    aboutUsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tv_version_info, "field 'settingTvVersionInfo' and method 'onViewClicked'");
    target.settingTvVersionInfo = Utils.castView(view, R.id.setting_tv_version_info, "field 'settingTvVersionInfo'", TextView.class);
    versionInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version label gets no listener, so only the typed lookup is needed and no click field is
    // kept.
    target.settingTvVersionCode = Utils.findRequiredViewAsType(source, R.id.setting_tv_version_code, "field 'settingTvVersionCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_tv_clear_cache, "field 'settingTvClearCache' and method 'onViewClicked'");
    target.settingTvClearCache = Utils.castView(view, R.id.setting_tv_clear_cache, "field 'settingTvClearCache'", TextView.class);
    clearCacheClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tv_logout, "field 'settingTvLogout' and method 'onViewClicked'");
    target.settingTvLogout = Utils.castView(view, R.id.setting_tv_logout, "field 'settingTvLogout'", TextView.class);
    logoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two agreement rows have no field in the activity and are looked up only to attach the
    // click listener.
    view = Utils.findRequiredView(source, R.id.setting_tv_user_agreement, "method 'onViewClicked'");
    userAgreementClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tv_privacy_agreement, "method 'onViewClicked'");
    privacyAgreementClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingAty target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views of the old layout.
    target.settingTvFaq = null;
    target.settingTvFeedback = null;
    target.settingTvAboutUs = null;
    target.settingTvVersionInfo = null;
    target.settingTvVersionCode = null;
    target.settingTvClearCache = null;
    target.settingTvLogout = null;

    // Each listener is detached before its reference is dropped, so the views no longer hold this
    // binding's listener, or the activity through it.
    faqClick.setOnClickListener(null);
    faqClick = null;
    feedbackClick.setOnClickListener(null);
    feedbackClick = null;
    aboutUsClick.setOnClickListener(null);
    aboutUsClick = null;
    versionInfoClick.setOnClickListener(null);
    versionInfoClick = null;
    clearCacheClick.setOnClickListener(null);
    clearCacheClick = null;
    logoutClick.setOnClickListener(null);
    logoutClick = null;
    userAgreementClick.setOnClickListener(null);
    userAgreementClick = null;
    privacyAgreementClick.setOnClickListener(null);
    privacyAgreementClick = null;
  }
}
