/*
 * Fills the activity's two view fields by looking up their ids in a root view, which is the
 * window's decor view by default. The lookup fails if either view is missing or has the wrong
 * type. unbind clears both fields and the stored target.
 */
package com.milatec.kubusi.ui.mine.my_collect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class MyCollectAty_ViewBinding implements Unbinder {
  private MyCollectAty target;

  public MyCollectAty_ViewBinding(MyCollectAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectAty_ViewBinding(MyCollectAty target, View source) {
    this.target = target;

    target.myCollectRvContent = Utils.findRequiredViewAsType(source, R.id.my_collect_rv_content, "field 'myCollectRvContent'", RecyclerView.class);
    target.myCollectSrlRefresh = Utils.findRequiredViewAsType(source, R.id.my_collect_srl_refresh, "field 'myCollectSrlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCollectAty target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCollectRvContent = null;
    target.myCollectSrlRefresh = null;
  }
}
