/*
 * Connects LocationSearchAty's back icon, input field and list fields to the views with matching
 * ids, searching the window's decor view by default, and routes back-icon clicks to onViewClicked.
 * unbind clears the three fields and removes that click listener; it works once only, since a
 * second call finds target already null and throws IllegalStateException.
 */
package com.milatec.kubusi.ui.location;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class LocationSearchAty_ViewBinding implements Unbinder {
  private LocationSearchAty target;

  /**
   * The back icon is kept here as well as in the activity so unbind can still reach it to remove
   * its listener.
   */
  private View locationSearchIvBackView;

  @UiThread
  public LocationSearchAty_ViewBinding(LocationSearchAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationSearchAty_ViewBinding(final LocationSearchAty target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the error text names both if the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.location_search_iv_back, "field 'locationSearchIvBack' and method 'onViewClicked'");
    target.locationSearchIvBack = Utils.castView(view, R.id.location_search_iv_back, "field 'locationSearchIvBack'", ImageView.class);
    locationSearchIvBackView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // These lookups also check the view's type and throw if it is not an EditText or a
    // RecyclerView.
    target.locationSearchEdtInput = Utils.findRequiredViewAsType(source, R.id.location_search_edt_input, "field 'locationSearchEdtInput'", EditText.class);
    target.locationSearchRvContent = Utils.findRequiredViewAsType(source, R.id.location_search_rv_content, "field 'locationSearchRvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationSearchAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationSearchIvBack = null;
    target.locationSearchEdtInput = null;
    target.locationSearchRvContent = null;

    // Removing the listener stops it from calling into an activity whose bindings are gone.
    locationSearchIvBackView.setOnClickListener(null);
    locationSearchIvBackView = null;
  }
}
