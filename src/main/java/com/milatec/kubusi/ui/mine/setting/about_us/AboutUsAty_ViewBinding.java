/*
 * Binds AboutUsAty's web view field to its layout view by id and clears it on unbind; the
 * one-argument constructor searches the activity's decor view, and a second unbind throws.
 */
package com.milatec.kubusi.ui.mine.setting.about_us;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;
import com.milatec.kubusi.view.MeasureWebView;

public class AboutUsAty_ViewBinding implements Unbinder {
  private AboutUsAty target;

  public AboutUsAty_ViewBinding(AboutUsAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsAty_ViewBinding(AboutUsAty target, View source) {
    this.target = target;

    // Throws, quoting the field name, if the id is missing or the view is not a MeasureWebView.
    target.aboutUsMwvContent = Utils.findRequiredViewAsType(source, R.id.about_us_mwv_content, "field 'aboutUsMwvContent'", MeasureWebView.class);
  }

  @Override
  public void unbind() {
    AboutUsAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutUsMwvContent = null;
  }
}
