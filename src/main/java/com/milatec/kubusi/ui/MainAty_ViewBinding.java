/*
 * Fills MainAty's two bound view fields by looking up their ids in a source view, and clears them
 * again on unbind.
 */
package com.milatec.kubusi.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class MainAty_ViewBinding implements Unbinder {
  private MainAty target;

  public MainAty_ViewBinding(MainAty target) {
    // Without a source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MainAty_ViewBinding(MainAty target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or of another type.
    target.mainGroupBottomNavigation = Utils.findRequiredViewAsType(source, R.id.main_group_bottom_navigation, "field 'mainGroupBottomNavigation'", Group.class);
    target.mainConlayRoot = Utils.findRequiredViewAsType(source, R.id.main_conlay_root, "field 'mainConlayRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MainAty target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainGroupBottomNavigation = null;
    target.mainConlayRoot = null;
  }
}
