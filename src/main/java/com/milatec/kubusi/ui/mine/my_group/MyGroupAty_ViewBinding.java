/*
 * Connects MyGroupAty's three view fields to their views by id and clears them again on unbind. A
 * binding holds its target from construction until unbind, and a second unbind is rejected.
 */
package com.milatec.kubusi.ui.mine.my_group;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.milatec.kubusi.R;

public class MyGroupAty_ViewBinding implements Unbinder {
  private MyGroupAty target;

  @UiThread
  public MyGroupAty_ViewBinding(MyGroupAty target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGroupAty_ViewBinding(MyGroupAty target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the expected type; the string names the field in
    // the error raised otherwise.
    target.myGroupTlStatus = Utils.findRequiredViewAsType(source, R.id.my_group_tl_status, "field 'myGroupTlStatus'", TabLayout.class);
    target.myGroupRvContent = Utils.findRequiredViewAsType(source, R.id.my_group_rv_content, "field 'myGroupRvContent'", RecyclerView.class);
    target.myGroupSrlRefresh = Utils.findRequiredViewAsType(source, R.id.my_group_srl_refresh, "field 'myGroupSrlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyGroupAty target = this.target;
    // Fails on a second call, since target is set to null below after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myGroupTlStatus = null;
    target.myGroupRvContent = null;
    target.myGroupSrlRefresh = null;
  }
}
