/*
 * Binds ShopCommodityFgt's views from a root view and later releases them. The constructor looks
 * up each id in source, stores the view in the fragment's field, and for the five clickable views
 * installs a listener that forwards to onViewClicked. It also keeps its own references to those
 * five views. unbind clears the fragment's fields and removes the listeners, and it throws if it
 * is called a second time.
 */
package com.milatec.kubusi.ui.shop.shop_commodity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class ShopCommodityFgt_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private ShopCommodityFgt target;

  /**
   * The clickable views are kept here so their listeners can still be removed after the fragment's
   * fields are nulled.
   */
  private View shopIvBackView;
  private View shopTvSearchView;
  private View commodityRvClassifyView;
  private View commodityRvSortView;
  private View commodityRvFilterView;

  public ShopCommodityFgt_ViewBinding(final ShopCommodityFgt target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.shop_iv_back, "field 'shopIvBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.shopIvBack = Utils.castView(view, R.id.shop_iv_back, "field 'shopIvBack'", ImageView.class);
    shopIvBackView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and type-checked in one call, and no reference is
    // kept here.
    target.shopTvInput = Utils.findRequiredViewAsType(source, R.id.shop_tv_input, "field 'shopTvInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shop_tv_search, "field 'shopTvSearch' and method 'onViewClicked'");
    target.shopTvSearch = Utils.castView(view, R.id.shop_tv_search, "field 'shopTvSearch'", TextView.class);
    shopTvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopToolbarTitle = Utils.findRequiredViewAsType(source, R.id.shop_toolbar_title, "field 'shopToolbarTitle'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.commodity_rv_classify, "field 'commodityRvClassify' and method 'onViewClicked'");
    target.commodityRvClassify = Utils.castView(view, R.id.commodity_rv_classify, "field 'commodityRvClassify'", RelativeLayout.class);
    commodityRvClassifyView = view;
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
    // The grid, swipe layout and root layout get no listeners here; the fragment sets up the grid
    // and swipe behaviour itself.
    target.shopRvContent = Utils.findRequiredViewAsType(source, R.id.shop_rv_content, "field 'shopRvContent'", RecyclerView.class);
    target.shopSrlRefresh = Utils.findRequiredViewAsType(source, R.id.shop_srl_refresh, "field 'shopSrlRefresh'", SwipeRefreshLayout.class);
    target.shopConlayRoot = Utils.findRequiredViewAsType(source, R.id.shop_conlay_root, "field 'shopConlayRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ShopCommodityFgt target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopIvBack = null;
    target.shopTvInput = null;
    target.shopTvSearch = null;
    target.shopToolbarTitle = null;
    target.commodityRvClassify = null;
    target.commodityRvSort = null;
    target.commodityRvFilter = null;
    target.shopRvContent = null;
    target.shopSrlRefresh = null;
    target.shopConlayRoot = null;

    // Removing the listeners keeps these views from holding a reference to the fragment through
    // their forwarding callbacks.
    shopIvBackView.setOnClickListener(null);
    shopIvBackView = null;
    shopTvSearchView.setOnClickListener(null);
    shopTvSearchView = null;
    commodityRvClassifyView.setOnClickListener(null);
    commodityRvClassifyView = null;
    commodityRvSortView.setOnClickListener(null);
    commodityRvSortView = null;
    commodityRvFilterView.setOnClickListener(null);
    commodityRvFilterView = null;
  }
}
