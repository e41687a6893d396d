/*
 * Links MyEvaluateAty's RecyclerView and SwipeRefreshLayout fields to the views with their layout
 * ids, and nulls them on unbind. Built from the activity alone, it searches the window's decor
 * view. A missing id, or a view of the wrong type, makes findRequiredViewAsType fail and name the
 * field.
 */
package com.milatec.kubusi.ui.mine.my_evaluate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class MyEvaluateAty_ViewBinding implements Unbinder {
  private MyEvaluateAty target;

  public MyEvaluateAty_ViewBinding(MyEvaluateAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyEvaluateAty_ViewBinding(MyEvaluateAty target, View source) {
    this.target = target;

    target.myEvaluateRvContent = Utils.findRequiredViewAsType(source, R.id.my_evaluate_rv_content, "field 'myEvaluateRvContent'", RecyclerView.class);
    target.myEvaluateSrlRefresh = Utils.findRequiredViewAsType(source, R.id.my_evaluate_srl_refresh, "field 'myEvaluateSrlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyEvaluateAty target = this.target;
    // unbind works once. After the first call target is null, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myEvaluateRvContent = null;
    target.myEvaluateSrlRefresh = null;
  }
}
