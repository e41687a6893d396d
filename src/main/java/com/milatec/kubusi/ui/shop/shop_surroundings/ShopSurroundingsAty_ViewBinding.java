/*
 * Connects ShopSurroundingsAty's contentRv field to the content_rv view and releases it again. The
 * one-argument constructor searches the activity's decor view, and unbind clears the field and may
 * run only once.
 */
package com.milatec.kubusi.ui.shop.shop_surroundings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class ShopSurroundingsAty_ViewBinding implements Unbinder {
  private ShopSurroundingsAty target;

  public ShopSurroundingsAty_ViewBinding(ShopSurroundingsAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopSurroundingsAty_ViewBinding(ShopSurroundingsAty target, View source) {
    this.target = target;

    // Throws if content_rv is missing from source or is not a RecyclerView, naming the field in
    // the message.
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopSurroundingsAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRv = null;
  }
}
