/*
 * Connects WebAty's webWvContent field to the web_wv_content view and releases it again. The
 * one-argument constructor looks the view up in the activity's decor view. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.milatec.kubusi.ui.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class WebAty_ViewBinding implements Unbinder {
  private WebAty target;

  public WebAty_ViewBinding(WebAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebAty_ViewBinding(WebAty target, View source) {
    this.target = target;

    // Fails with an exception if web_wv_content is absent or is not a WebView.
    target.webWvContent = Utils.findRequiredViewAsType(source, R.id.web_wv_content, "field 'webWvContent'", WebView.class);
  }

  @Override
  public void unbind() {
    WebAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webWvContent = null;
  }
}
