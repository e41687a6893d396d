/*
 * Assigns the four text views of HintDialog.Holder by id when constructed and clears them again in
 * unbind.
 */
package com.milatec.kubusi.dialog.hint;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class HintDialog$Holder_ViewBinding implements Unbinder {
  private HintDialog.Holder target;

  @UiThread
  public HintDialog$Holder_ViewBinding(HintDialog.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is absent from
    // source or the view is not a TextView.
    target.hintTvTitle = Utils.findRequiredViewAsType(source, R.id.hint_tv_title, "field 'hintTvTitle'", TextView.class);
    target.hintTvContent = Utils.findRequiredViewAsType(source, R.id.hint_tv_content, "field 'hintTvContent'", TextView.class);
    target.hintTvPassive = Utils.findRequiredViewAsType(source, R.id.hint_tv_passive, "field 'hintTvPassive'", TextView.class);
    target.hintTvPositive = Utils.findRequiredViewAsType(source, R.id.hint_tv_positive, "field 'hintTvPositive'", TextView.class);
  }

  @Override
  public void unbind() {
    HintDialog.Holder target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintTvTitle = null;
    target.hintTvContent = null;
    target.hintTvPassive = null;
    target.hintTvPositive = null;
  }
}
