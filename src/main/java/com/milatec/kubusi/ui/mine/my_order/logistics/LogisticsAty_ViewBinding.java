/*
 * Connects LogisticsAty's two @BindView fields to views in its layout and sets them back to null
 * on unbind. findRequiredViewAsType throws, naming the field, if a view is missing or is of
 * another type.
 */
package com.milatec.kubusi.ui.mine.my_order.logistics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class LogisticsAty_ViewBinding implements Unbinder {
  private LogisticsAty target;

  public LogisticsAty_ViewBinding(LogisticsAty target) {
    // Without an explicit root view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LogisticsAty_ViewBinding(LogisticsAty target, View source) {
    this.target = target;

    target.logisticsRvContent = Utils.findRequiredViewAsType(source, R.id.logistics_rv_content, "field 'logisticsRvContent'", RecyclerView.class);
    target.logisticsSrlRefresh = Utils.findRequiredViewAsType(source, R.id.logistics_srl_refresh, "field 'logisticsSrlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LogisticsAty target = this.target;
    // A second unbind throws instead of passing silently, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logisticsRvContent = null;
    target.logisticsSrlRefresh = null;
  }
}
