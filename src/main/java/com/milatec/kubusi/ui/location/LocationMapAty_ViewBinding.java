/*
 * Connects LocationMapAty's search text, map and list fields to the views with matching ids,
 * searching the window's decor view by default, and routes clicks on the search text to
 * onViewClicked. unbind clears the fields and removes that click listener; it works once only,
 * since a second call finds target already null and throws IllegalStateException.
 */
package com.milatec.kubusi.ui.location;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.milatec.kubusi.R;

public class LocationMapAty_ViewBinding implements Unbinder {
  private LocationMapAty target;

  /**
   * The search text view is kept here as well as in the activity so unbind can detach its listener
   * after the activity's field is cleared.
   */
  private View locationMapTvSearchView;

  @UiThread
  public LocationMapAty_ViewBinding(LocationMapAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationMapAty_ViewBinding(final LocationMapAty target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the description names both if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.location_map_tv_search, "field 'locationMapTvSearch' and method 'onViewClicked'");
    target.locationMapTvSearch = Utils.castView(view, R.id.location_map_tv_search, "field 'locationMapTvSearch'", TextView.class);
    locationMapTvSearchView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap opens the search screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // These lookups also check the view's type and throw if it is not a MapView or a RecyclerView.
    target.locationMapMvMap = Utils.findRequiredViewAsType(source, R.id.location_map_mv_map, "field 'locationMapMvMap'", MapView.class);
    target.locationMapRvNearby = Utils.findRequiredViewAsType(source, R.id.location_map_rv_nearby, "field 'locationMapRvNearby'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationMapAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationMapTvSearch = null;
    target.locationMapMvMap = null;
    target.locationMapRvNearby = null;

    // Removing the listener stops it from calling into an activity whose bindings are gone.
    locationMapTvSearchView.setOnClickListener(null);
    locationMapTvSearchView = null;
  }
}
