/*
 * Looks up the index screen's views in the given root by resource id, stores each in the matching
 * IndexFgt field, and sends clicks on the address, search, province and shop-attention views to
 * the single onViewClicked method, which tells them apart by the clicked view. The clicked views
 * are also kept in this object's fields so unbind can detach their listeners. The banner and pager
 * are only stored on the target. unbind may run once, and it leaves every bound field on the
 * target null.
 */
package com.milatec.kubusi.ui.index;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;
import com.milatec.tab.control.banner.ConvenientBanner;

public class IndexFgt_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private IndexFgt target;

  private View indexTvAddressView;

  private View indexTvSearchView;

  private View indexRlProvinceView;

  private View indexRlShopAttentionView;

  public IndexFgt_ViewBinding(final IndexFgt target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and its message names this
    // field and method, so a layout that drops the view fails here instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.index_tv_address, "field 'indexTvAddress' and method 'onViewClicked'");
    target.indexTvAddress = Utils.castView(view, R.id.index_tv_address, "field 'indexTvAddress'", TextView.class);
    indexTvAddressView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // quick double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_tv_search, "field 'indexTvSearch' and method 'onViewClicked'");
    target.indexTvSearch = Utils.castView(view, R.id.index_tv_search, "field 'indexTvSearch'", TextView.class);
    indexTvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indexCbAdvert = Utils.findRequiredViewAsType(source, R.id.index_cb_advert, "field 'indexCbAdvert'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.index_rl_province, "field 'indexRlProvince' and method 'onViewClicked'");
    target.indexRlProvince = Utils.castView(view, R.id.index_rl_province, "field 'indexRlProvince'", RelativeLayout.class);
    indexRlProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_rl_shop_attention, "field 'indexRlShopAttention' and method 'onViewClicked'");
    target.indexRlShopAttention = Utils.castView(view, R.id.index_rl_shop_attention, "field 'indexRlShopAttention'", RelativeLayout.class);
    indexRlShopAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indexVpContent = Utils.findRequiredViewAsType(source, R.id.index_vp_content, "field 'indexVpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IndexFgt target = this.target;
    // A second unbind call stops here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexTvAddress = null;
    target.indexTvSearch = null;
    target.indexCbAdvert = null;
    target.indexRlProvince = null;
    target.indexRlShopAttention = null;
    target.indexVpContent = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, which each
    // captures as target.
    indexTvAddressView.setOnClickListener(null);
    indexTvAddressView = null;
    indexTvSearchView.setOnClickListener(null);
    indexTvSearchView = null;
    indexRlProvinceView.setOnClickListener(null);
    indexRlProvinceView = null;
    indexRlShopAttentionView.setOnClickListener(null);
    indexRlShopAttentionView = null;
  }
}
