/*
 * ButterKnife binder that finds the root ConstraintLayout by id under a root view, by default the
 * window's decor view, and assigns it to the activity. Unbind nulls it, which makes a pending
 * initializeBottomNavigation return early.
 */
package com.milatec.kubusi.ui.shop;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class ShopAty_ViewBinding implements Unbinder {
  private ShopAty target;

  public ShopAty_ViewBinding(ShopAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopAty_ViewBinding(ShopAty target, View source) {
    this.target = target;

    target.shopConlayRoot = Utils.findRequiredViewAsType(source, R.id.shop_conlay_root, "field 'shopConlayRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ShopAty target = this.target;
    // Throws if unbind runs again after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopConlayRoot = null;
  }
}
