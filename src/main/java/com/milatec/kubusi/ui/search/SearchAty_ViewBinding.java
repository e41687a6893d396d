/*
 * ButterKnife binding for SearchAty: finds the four views under the source view and writes them
 * into the activity's fields. The back and search views also get debounced click listeners that
 * forward to onViewClicked. Their View references are kept so unbind can detach those listeners.
 * unbind nulls every field and listener, and a second call throws IllegalStateException.
 */
package com.milatec.kubusi.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class SearchAty_ViewBinding implements Unbinder {
  private SearchAty target;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View searchIvBackView;

  private View searchTvSearchView;

  public SearchAty_ViewBinding(SearchAty target) {
    // The window's decor view serves as the search root, so any id in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchAty_ViewBinding(final SearchAty target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing view reports both
    // in the exception.
    view = Utils.findRequiredView(source, R.id.search_iv_back, "field 'searchIvBack' and method 'onViewClicked'");
    target.searchIvBack = Utils.castView(view, R.id.search_iv_back, "field 'searchIvBack'", ImageView.class);
    searchIvBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so fast repeat taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEdtInput = Utils.findRequiredViewAsType(source, R.id.search_edt_input, "field 'searchEdtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_tv_search, "field 'searchTvSearch' and method 'onViewClicked'");
    target.searchTvSearch = Utils.castView(view, R.id.search_tv_search, "field 'searchTvSearch'", TextView.class);
    searchTvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchRvContent = Utils.findRequiredViewAsType(source, R.id.search_rv_content, "field 'searchRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchIvBack = null;
    target.searchEdtInput = null;
    target.searchTvSearch = null;
    target.searchRvContent = null;

    // Detaching the listeners releases the anonymous classes that hold a reference to the
    // activity.
    searchIvBackView.setOnClickListener(null);
    searchIvBackView = null;
    searchTvSearchView.setOnClickListener(null);
    searchTvSearchView = null;
  }
}
