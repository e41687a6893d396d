/*
 * Puts MyAddressAty's refresh layout and address list into the activity's fields by id. Taps on
 * the add label are debounced and sent to the activity's onViewClicked, which takes no arguments.
 * unbind clears the two fields and the listener and may run only once.
 */
package com.milatec.kubusi.ui.mine.my_address;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

/**
 * Binds MyAddressAty's list views by id and routes the add button to onViewClicked.
 */
public class MyAddressAty_ViewBinding implements Unbinder {
  private MyAddressAty target;

  private View myAddressTvAddView;

  @UiThread
  public MyAddressAty_ViewBinding(MyAddressAty target) {
    // Searches the whole window, through its decor view, for the ids below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressAty_ViewBinding(final MyAddressAty target, View source) {
    this.target = target;

    View view;
    target.myAddressSrlRefresh = Utils.findRequiredViewAsType(source, R.id.my_address_srl_refresh, "field 'myAddressSrlRefresh'", SwipeRefreshLayout.class);
    target.myAddressRvContent = Utils.findRequiredViewAsType(source, R.id.my_address_rv_content, "field 'myAddressRvContent'", RecyclerView.class);
    // The add label has no field; it is looked up only to attach the click handler, and it is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.my_address_tv_add, "method 'onViewClicked'");
    myAddressTvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressAty target = this.target;
    // target is cleared first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myAddressSrlRefresh = null;
    target.myAddressRvContent = null;

    myAddressTvAddView.setOnClickListener(null);
    myAddressTvAddView = null;
  }
}
