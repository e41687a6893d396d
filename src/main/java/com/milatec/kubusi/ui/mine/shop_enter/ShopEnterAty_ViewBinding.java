/*
 * Finds the activity's three EditTexts and two TextViews by id in a view tree and stores them in
 * its fields; a missing id, or a view of the wrong type, throws during binding instead of failing
 * later. Three of the views also get a click listener that forwards to target.onViewClicked, so
 * that method has to tell the location, photo and commit taps apart by the view. The binding keeps
 * its own references to those three views so that unbind can detach the listeners. Call unbind
 * once only: it nulls the activity's fields, and a second call throws.
 */
package com.milatec.kubusi.ui.mine.shop_enter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

/**
 * Binds ShopEnterAty's form views by id and routes the location, photo and commit taps to
 * onViewClicked.
 */
public class ShopEnterAty_ViewBinding implements Unbinder {
  private ShopEnterAty target;

  private View shopEnterTvLocationView;

  private View shopEnterTvIdentificationPhotoView;

  private View shopEnterTvCommitView;

  @UiThread
  public ShopEnterAty_ViewBinding(ShopEnterAty target) {
    // Searches the window's decor view, so this only works after setContentView has put the layout
    // in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopEnterAty_ViewBinding(final ShopEnterAty target, View source) {
    this.target = target;

    View view;
    target.shopEnterEdtShopName = Utils.findRequiredViewAsType(source, R.id.shop_enter_edt_shop_name, "field 'shopEnterEdtShopName'", EditText.class);
    target.shopEnterEdtContacts = Utils.findRequiredViewAsType(source, R.id.shop_enter_edt_contacts, "field 'shopEnterEdtContacts'", EditText.class);
    target.shopEnterEdtPhone = Utils.findRequiredViewAsType(source, R.id.shop_enter_edt_phone, "field 'shopEnterEdtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shop_enter_tv_location, "field 'shopEnterTvLocation' and method 'onViewClicked'");
    target.shopEnterTvLocation = Utils.castView(view, R.id.shop_enter_tv_location, "field 'shopEnterTvLocation'", TextView.class);
    shopEnterTvLocationView = view;
    // ButterKnife's DebouncingOnClickListener instances share one static enabled flag, so after
    // any tap, further taps on any bound view are dropped until the main looper runs the re-enable
    // it posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_enter_tv_identification_photo, "field 'shopEnterTvIdentificationPhoto' and method 'onViewClicked'");
    target.shopEnterTvIdentificationPhoto = Utils.castView(view, R.id.shop_enter_tv_identification_photo, "field 'shopEnterTvIdentificationPhoto'", TextView.class);
    shopEnterTvIdentificationPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The commit view has no field in the activity; only its click is bound, and the reference is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.shop_enter_tv_commit, "method 'onViewClicked'");
    shopEnterTvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopEnterAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so that any later call hits the check above.
    this.target = null;

    target.shopEnterEdtShopName = null;
    target.shopEnterEdtContacts = null;
    target.shopEnterEdtPhone = null;
    target.shopEnterTvLocation = null;
    target.shopEnterTvIdentificationPhoto = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which hold the
    // activity.
    shopEnterTvLocationView.setOnClickListener(null);
    shopEnterTvLocationView = null;
    shopEnterTvIdentificationPhotoView.setOnClickListener(null);
    shopEnterTvIdentificationPhotoView = null;
    shopEnterTvCommitView.setOnClickListener(null);
    shopEnterTvCommitView = null;
  }
}
