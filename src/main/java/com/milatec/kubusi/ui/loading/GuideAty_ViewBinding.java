/*
 * Connects GuideAty's banner and button fields to the views with matching ids, searching the
 * window's decor view when no source view is given, and clears both fields in unbind. A missing id
 * makes the lookup throw with a message naming the field; unbind works once only, since a second
 * call finds target already null and throws IllegalStateException.
 */
package com.milatec.kubusi.ui.loading;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;
import com.milatec.tab.control.banner.ConvenientBanner;

public class GuideAty_ViewBinding implements Unbinder {
  private GuideAty target;

  @UiThread
  public GuideAty_ViewBinding(GuideAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideAty_ViewBinding(GuideAty target, View source) {
    this.target = target;

    // The banner lookup also checks the view's type against ConvenientBanner, while the button is
    // kept as a plain View.
    target.guideCbContent = Utils.findRequiredViewAsType(source, R.id.guide_cb_content, "field 'guideCbContent'", ConvenientBanner.class);
    target.guideViewBtn = Utils.findRequiredView(source, R.id.guide_view_btn, "field 'guideViewBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideCbContent = null;
    target.guideViewBtn = null;
  }
}
