/*
 * Fills the ten view fields of a SpecificationDialog.Holder from a layout by view id, and clears
 * them again on unbind. Butter Knife's findRequiredViewAsType fails when an id is missing from the
 * layout or its view has a different type, so the layout must contain every one of these views.
 * After unbind, this binding can no longer be used.
 */
package com.milatec.kubusi.dialog.specification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class SpecificationDialog$Holder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null by unbind, and that null is how a second unbind
   * call is detected.
   */
  private SpecificationDialog.Holder target;

  /**
   * Looks up each view in source and casts it to the field's type. The quoted field name is only
   * used in the failure message.
   */
  public SpecificationDialog$Holder_ViewBinding(SpecificationDialog.Holder target, View source) {
    this.target = target;

    target.specificationIvCover = Utils.findRequiredViewAsType(source, R.id.specification_iv_cover, "field 'specificationIvCover'", ImageView.class);
    target.specificationIvBack = Utils.findRequiredViewAsType(source, R.id.specification_iv_back, "field 'specificationIvBack'", ImageView.class);
    target.specificationTvName = Utils.findRequiredViewAsType(source, R.id.specification_tv_name, "field 'specificationTvName'", TextView.class);
    target.specificationTvPrice = Utils.findRequiredViewAsType(source, R.id.specification_tv_price, "field 'specificationTvPrice'", TextView.class);
    target.specificationTvRawPrice = Utils.findRequiredViewAsType(source, R.id.specification_tv_raw_price, "field 'specificationTvRawPrice'", TextView.class);
    target.specificationRvContent = Utils.findRequiredViewAsType(source, R.id.specification_rv_content, "field 'specificationRvContent'", RecyclerView.class);
    target.specificationTvMinus = Utils.findRequiredViewAsType(source, R.id.specification_tv_minus, "field 'specificationTvMinus'", TextView.class);
    target.specificationTvNumber = Utils.findRequiredViewAsType(source, R.id.specification_tv_number, "field 'specificationTvNumber'", TextView.class);
    target.specificationTvAdd = Utils.findRequiredViewAsType(source, R.id.specification_tv_add, "field 'specificationTvAdd'", TextView.class);
    target.specificationTvConfirm = Utils.findRequiredViewAsType(source, R.id.specification_tv_confirm, "field 'specificationTvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecificationDialog.Holder target = this.target;
    // Calling unbind twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specificationIvCover = null;
    target.specificationIvBack = null;
    target.specificationTvName = null;
    target.specificationTvPrice = null;
    target.specificationTvRawPrice = null;
    target.specificationRvContent = null;
    target.specificationTvMinus = null;
    target.specificationTvNumber = null;
    target.specificationTvAdd = null;
    target.specificationTvConfirm = null;
  }
}
