/*
 * Ties CommodityFilterAty to its layout. The constructor finds the required RecyclerView by id
 * under the given root view, which is the window's decor view when only the activity is passed,
 * and stores it in the activity's field. unbind clears that field and drops the activity, so a
 * second unbind throws IllegalStateException.
 */
package com.milatec.kubusi.ui.commodity.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class CommodityFilterAty_ViewBinding implements Unbinder {
  private CommodityFilterAty target;

  public CommodityFilterAty_ViewBinding(CommodityFilterAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommodityFilterAty_ViewBinding(CommodityFilterAty target, View source) {
    this.target = target;

    target.commodityFilterRvContent = Utils.findRequiredViewAsType(source, R.id.commodity_filter_rv_content, "field 'commodityFilterRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommodityFilterAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityFilterRvContent = null;
  }
}
