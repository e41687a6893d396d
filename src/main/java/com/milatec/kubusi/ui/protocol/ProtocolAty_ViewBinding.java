/*
 * ButterKnife binding for ProtocolAty: the constructors look up the WebView by id under the source
 * view and store it in the activity field, and unbind clears it. A second unbind throws
 * IllegalStateException because the first call nulls the target.
 */
package com.milatec.kubusi.ui.protocol;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class ProtocolAty_ViewBinding implements Unbinder {
  private ProtocolAty target;

  public ProtocolAty_ViewBinding(ProtocolAty target) {
    // The window's decor view serves as the search root, so any id in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ProtocolAty_ViewBinding(ProtocolAty target, View source) {
    this.target = target;

    target.protocolWvContent = Utils.findRequiredViewAsType(source, R.id.protocol_wv_content, "field 'protocolWvContent'", WebView.class);
  }

  @Override
  public void unbind() {
    ProtocolAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protocolWvContent = null;
  }
}
