/*
 * Finds the province list screen's views in the given root by id and stores them in
 * IndexProvinceFgt's fields. It sends clicks on the classify, sort and filter tabs to
 * onViewClicked, which chooses a dialog by view id. The tab views are kept in this object's fields
 * so unbind can detach their listeners, and unbind may run only once.
 */
package com.milatec.kubusi.ui.index.index_province;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class IndexProvinceFgt_ViewBinding implements Unbinder {
  private IndexProvinceFgt target;

  private View commodityRvClassifyView;

  private View commodityRvSortView;

  private View commodityRvFilterView;

  public IndexProvinceFgt_ViewBinding(final IndexProvinceFgt target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.commodity_rv_classify, "field 'commodityRvClassify' and method 'onViewClicked'");
    target.commodityRvClassify = Utils.castView(view, R.id.commodity_rv_classify, "field 'commodityRvClassify'", RelativeLayout.class);
    commodityRvClassifyView = view;
    // The debouncing listener ignores a click that follows another too closely, so one tap opens
    // one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commodity_rv_sort, "field 'commodityRvSort' and method 'onViewClicked'");
    target.commodityRvSort = Utils.castView(view, R.id.commodity_rv_sort, "field 'commodityRvSort'", RelativeLayout.class);
    commodityRvSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commodity_rv_filter, "field 'commodityRvFilter' and method 'onViewClicked'");
    target.commodityRvFilter = Utils.castView(view, R.id.commodity_rv_filter, "field 'commodityRvFilter'", RelativeLayout.class);
    commodityRvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the refresh layout are only bound, with no click handling.
    target.indexRvContent = Utils.findRequiredViewAsType(source, R.id.index_rv_content, "field 'indexRvContent'", RecyclerView.class);
    target.indexSrlRefresh = Utils.findRequiredViewAsType(source, R.id.index_srl_refresh, "field 'indexSrlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IndexProvinceFgt target = this.target;
    // A second unbind fails here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityRvClassify = null;
    target.commodityRvSort = null;
    target.commodityRvFilter = null;
    target.indexRvContent = null;
    target.indexSrlRefresh = null;

    // Removing the listeners releases the anonymous classes that hold the fragment as target.
    commodityRvClassifyView.setOnClickListener(null);
    commodityRvClassifyView = null;
    commodityRvSortView.setOnClickListener(null);
    commodityRvSortView = null;
    commodityRvFilterView.setOnClickListener(null);
    commodityRvFilterView = null;
  }
}
