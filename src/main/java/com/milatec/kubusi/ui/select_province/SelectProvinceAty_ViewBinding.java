/*
 * ButterKnife binder that finds the list and refresh views by id under a root view and assigns
 * them to the activity's fields. Unbind clears both fields and may only run once per binder.
 */
package com.milatec.kubusi.ui.select_province;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class SelectProvinceAty_ViewBinding implements Unbinder {
  private SelectProvinceAty target;

  public SelectProvinceAty_ViewBinding(SelectProvinceAty target) {
    // Uses the activity window's decor view as the root to search, so both ids must be inside the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public SelectProvinceAty_ViewBinding(SelectProvinceAty target, View source) {
    this.target = target;

    target.selectProvinceRvContent = Utils.findRequiredViewAsType(source, R.id.select_province_rv_content, "field 'selectProvinceRvContent'", RecyclerView.class);
    target.selectProvinceSrlRefresh = Utils.findRequiredViewAsType(source, R.id.select_province_srl_refresh, "field 'selectProvinceSrlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectProvinceAty target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectProvinceRvContent = null;
    target.selectProvinceSrlRefresh = null;
  }
}
