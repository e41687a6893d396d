/*
 * Butter Knife binding for IndexShopAttentionFgt. The constructor finds the list and swipe layout
 * in the inflated view and assigns them to the fragment's fields. unbind nulls those fields and
 * drops the target.
 */
package com.milatec.kubusi.ui.index.index_shop_attention;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class IndexShopAttentionFgt_ViewBinding implements Unbinder {
  private IndexShopAttentionFgt target;

  public IndexShopAttentionFgt_ViewBinding(IndexShopAttentionFgt target, View source) {
    this.target = target;

    target.indexRvContent = Utils.findRequiredViewAsType(source, R.id.index_rv_content, "field 'indexRvContent'", RecyclerView.class);
    target.indexSrlRefresh = Utils.findRequiredViewAsType(source, R.id.index_srl_refresh, "field 'indexSrlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IndexShopAttentionFgt target = this.target;
    // A second unbind finds target already null and throws, so the fragment must unbind exactly
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.indexRvContent = null;
    target.indexSrlRefresh = null;
  }
}
