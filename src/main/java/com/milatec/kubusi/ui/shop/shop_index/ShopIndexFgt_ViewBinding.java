/*
 * Connects ShopIndexFgt's annotated fields to views in the inflated layout and routes clicks on
 * the share, attention and back views to onViewClicked. The constructor looks up each view by id;
 * a view that is missing or of the wrong type makes the lookup throw, with the quoted description
 * naming the field. The three clickable views are also kept in fields so that unbind can detach
 * their listeners. unbind nulls every bound field, which the fragment's callbacks rely on to
 * detect a torn-down screen. Calling unbind a second time throws.
 */
package com.milatec.kubusi.ui.shop.shop_index;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.milatec.kubusi.R;

public class ShopIndexFgt_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks bindings as already cleared.
   */
  private ShopIndexFgt target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View shareView;

  private View attentionView;

  private View backView;

  public ShopIndexFgt_ViewBinding(final ShopIndexFgt target, View source) {
    this.target = target;

    View view;
    target.shopIvHeadBg = Utils.findRequiredViewAsType(source, R.id.shop_iv_head_bg, "field 'shopIvHeadBg'", ImageView.class);
    target.shopTvName = Utils.findRequiredViewAsType(source, R.id.shop_tv_name, "field 'shopTvName'", TextView.class);
    // The lookup and the cast are separate steps because the uncast view is also needed to attach
    // the listener. The description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.shop_tv_share, "field 'shopTvShare' and method 'onViewClicked'");
    target.shopTvShare = Utils.castView(view, R.id.shop_tv_share, "field 'shopTvShare'", TextView.class);
    shareView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_tv_attention, "field 'shopTvAttention' and method 'onViewClicked'");
    target.shopTvAttention = Utils.castView(view, R.id.shop_tv_attention, "field 'shopTvAttention'", TextView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopTvMonthSales = Utils.findRequiredViewAsType(source, R.id.shop_tv_month_sales, "field 'shopTvMonthSales'", TextView.class);
    target.shopTvFans = Utils.findRequiredViewAsType(source, R.id.shop_tv_fans, "field 'shopTvFans'", TextView.class);
    target.shopRbStar = Utils.findRequiredViewAsType(source, R.id.shop_rb_star, "field 'shopRbStar'", RatingBar.class);
    target.shopTvStar = Utils.findRequiredViewAsType(source, R.id.shop_tv_star, "field 'shopTvStar'", TextView.class);
    target.shopTvNewProductsTitle = Utils.findRequiredViewAsType(source, R.id.shop_tv_new_products_title, "field 'shopTvNewProductsTitle'", TextView.class);
    target.shopTvTitle = Utils.findRequiredViewAsType(source, R.id.shop_tv_title, "field 'shopTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_iv_back, "field 'shopIvBack' and method 'onViewClicked'");
    target.shopIvBack = Utils.castView(view, R.id.shop_iv_back, "field 'shopIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopToolbarTitle = Utils.findRequiredViewAsType(source, R.id.shop_toolbar_title, "field 'shopToolbarTitle'", Toolbar.class);
    target.shopAblHead = Utils.findRequiredViewAsType(source, R.id.shop_abl_head, "field 'shopAblHead'", AppBarLayout.class);
    target.shopRvContent = Utils.findRequiredViewAsType(source, R.id.shop_rv_content, "field 'shopRvContent'", RecyclerView.class);
    target.shopSrlRefresh = Utils.findRequiredViewAsType(source, R.id.shop_srl_refresh, "field 'shopSrlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShopIndexFgt target = this.target;
    // A second unbind fails here instead of nulling fields on a fragment it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a later call hits the check above.
    this.target = null;

    // Nulling these fields is what makes the fragment's network callbacks see null views after
    // teardown.
    target.shopIvHeadBg = null;
    target.shopTvName = null;
    target.shopTvShare = null;
    target.shopTvAttention = null;
    target.shopTvMonthSales = null;
    target.shopTvFans = null;
    target.shopRbStar = null;
    target.shopTvStar = null;
    target.shopTvNewProductsTitle = null;
    target.shopTvTitle = null;
    target.shopIvBack = null;
    target.shopToolbarTitle = null;
    target.shopAblHead = null;
    target.shopRvContent = null;
    target.shopSrlRefresh = null;

    // Removing the listeners drops the anonymous click handlers, which each hold the fragment.
    shareView.setOnClickListener(null);
    shareView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
