/*
 * Connects ShopIntroFgt to its inflated layout. The constructor finds each required view by id,
 * stores it in the fragment's field, and gives the five clickable views listeners that forward to
 * onViewClicked. This class keeps references to those five views so that unbind can detach their
 * listeners after clearing the fragment's fields. Construction must come before any use of the
 * fragment's view fields, and each instance can be unbound once.
 */
package com.milatec.kubusi.ui.shop.shop_intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class ShopIntroFgt_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which also marks this binding as spent.
   */
  private ShopIntroFgt target;

  /**
   * These clickable views are held only so that unbind can remove their listeners. The report view
   * has no fragment field, so reportView is its only reference.
   */
  private View attentionView;

  private View phoneView;

  private View surroundingsView;

  private View backView;

  private View reportView;

  /**
   * source must be the root view that contains every listed id. target is final so that each
   * listener can reach the fragment.
   */
  public ShopIntroFgt_ViewBinding(final ShopIntroFgt target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.shopIvHeadBg = Utils.findRequiredViewAsType(source, R.id.shop_iv_head_bg, "field 'shopIvHeadBg'", ImageView.class);
    target.shopTvName = Utils.findRequiredViewAsType(source, R.id.shop_tv_name, "field 'shopTvName'", TextView.class);
    target.shopTvShare = Utils.findRequiredViewAsType(source, R.id.shop_tv_share, "field 'shopTvShare'", TextView.class);
    // Views that are both fields and click targets are fetched once as a plain View, cast for the
    // field, and then reused to attach the listener.
    view = Utils.findRequiredView(source, R.id.shop_tv_attention, "field 'shopTvAttention' and method 'onViewClicked'");
    target.shopTvAttention = Utils.castView(view, R.id.shop_tv_attention, "field 'shopTvAttention'", TextView.class);
    attentionView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap does not run the action twice.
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
    target.shopTvShopName = Utils.findRequiredViewAsType(source, R.id.shop_tv_shop_name, "field 'shopTvShopName'", TextView.class);
    target.shopTvOperateAddress = Utils.findRequiredViewAsType(source, R.id.shop_tv_operate_address, "field 'shopTvOperateAddress'", TextView.class);
    target.shopTvEstablishDate = Utils.findRequiredViewAsType(source, R.id.shop_tv_establish_date, "field 'shopTvEstablishDate'", TextView.class);
    target.shopTvBusinessScope = Utils.findRequiredViewAsType(source, R.id.shop_tv_business_scope, "field 'shopTvBusinessScope'", TextView.class);
    target.shopTvRegisterCode = Utils.findRequiredViewAsType(source, R.id.shop_tv_register_code, "field 'shopTvRegisterCode'", TextView.class);
    target.shopTvFirmType = Utils.findRequiredViewAsType(source, R.id.shop_tv_firm_type, "field 'shopTvFirmType'", TextView.class);
    target.shopTvBusinessAllottedTime = Utils.findRequiredViewAsType(source, R.id.shop_tv_business_allotted_time, "field 'shopTvBusinessAllottedTime'", TextView.class);
    target.shopTvRegisterOrgan = Utils.findRequiredViewAsType(source, R.id.shop_tv_register_organ, "field 'shopTvRegisterOrgan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_tv_phone, "field 'shopTvPhone' and method 'onViewClicked'");
    target.shopTvPhone = Utils.castView(view, R.id.shop_tv_phone, "field 'shopTvPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_tv_shop_surroundings, "field 'shopTvShopSurroundings' and method 'onViewClicked'");
    target.shopTvShopSurroundings = Utils.castView(view, R.id.shop_tv_shop_surroundings, "field 'shopTvShopSurroundings'", TextView.class);
    surroundingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopTvNotice = Utils.findRequiredViewAsType(source, R.id.shop_tv_notice, "field 'shopTvNotice'", TextView.class);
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
    target.shopNsvScroll = Utils.findRequiredViewAsType(source, R.id.shop_nsv_scroll, "field 'shopNsvScroll'", NestedScrollView.class);
    // The report view is looked up only to receive clicks; onViewClicked tells it apart from the
    // others by its id.
    view = Utils.findRequiredView(source, R.id.shop_tv_shop_report, "method 'onViewClicked'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopIntroFgt target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields let ShopIntroFgt detect that its view is gone, as its presentation callback
    // does by checking shopTvName.
    target.shopIvHeadBg = null;
    target.shopTvName = null;
    target.shopTvShare = null;
    target.shopTvAttention = null;
    target.shopTvMonthSales = null;
    target.shopTvFans = null;
    target.shopRbStar = null;
    target.shopTvStar = null;
    target.shopTvShopName = null;
    target.shopTvOperateAddress = null;
    target.shopTvEstablishDate = null;
    target.shopTvBusinessScope = null;
    target.shopTvRegisterCode = null;
    target.shopTvFirmType = null;
    target.shopTvBusinessAllottedTime = null;
    target.shopTvRegisterOrgan = null;
    target.shopTvPhone = null;
    target.shopTvShopSurroundings = null;
    target.shopTvNotice = null;
    target.shopTvTitle = null;
    target.shopIvBack = null;
    target.shopToolbarTitle = null;
    target.shopNsvScroll = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the fragment.
    attentionView.setOnClickListener(null);
    attentionView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    surroundingsView.setOnClickListener(null);
    surroundingsView = null;
    backView.setOnClickListener(null);
    backView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
