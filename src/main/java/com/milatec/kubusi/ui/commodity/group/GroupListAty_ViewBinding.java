/*
 * Ties GroupListAty to its layout. The constructor finds the list RecyclerView and the
 * SwipeRefreshLayout by id under the given root, which is the window's decor view when only the
 * activity is passed, and assigns them to the activity's fields. unbind sets both fields back to
 * null and drops the activity reference, so it works only once; a second call throws
 * IllegalStateException.
 */
package com.milatec.kubusi.ui.commodity.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class GroupListAty_ViewBinding implements Unbinder {
  private GroupListAty target;

  public GroupListAty_ViewBinding(GroupListAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupListAty_ViewBinding(GroupListAty target, View source) {
    this.target = target;

    target.groupListRvContent = Utils.findRequiredViewAsType(source, R.id.group_list_rv_content, "field 'groupListRvContent'", RecyclerView.class);
    target.groupSrlRefresh = Utils.findRequiredViewAsType(source, R.id.group_srl_refresh, "field 'groupSrlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GroupListAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupListRvContent = null;
    target.groupSrlRefresh = null;
  }
}
