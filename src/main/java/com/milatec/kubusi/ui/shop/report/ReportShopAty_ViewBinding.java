/*
 * Connects ReportShopAty's annotated fields to views in its layout and sends clicks on the commit
 * button to onViewClicked. The one-argument constructor searches the activity's decor view. A
 * missing view or a view of the wrong type fails in findRequiredViewAsType or castView, with the
 * field name in the message. unbind clears the fields and the listener, and it may run only once.
 */
package com.milatec.kubusi.ui.shop.report;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class ReportShopAty_ViewBinding implements Unbinder {
  private ReportShopAty target;

  /**
   * Kept so unbind can detach the click listener from the commit button.
   */
  private View view7f0800e2;

  public ReportShopAty_ViewBinding(ReportShopAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportShopAty_ViewBinding(final ReportShopAty target, View source) {
    this.target = target;

    View view;
    target.contentEdt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'contentEdt'", EditText.class);
    target.iamgesRv = Utils.findRequiredViewAsType(source, R.id.iamges_rv, "field 'iamgesRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'onViewClicked'");
    target.commitTv = Utils.castView(view, R.id.commit_tv, "field 'commitTv'", TextView.class);
    view7f0800e2 = view;
    // The debouncing listener drops quick repeated taps, so a burst of clicks calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReportShopAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEdt = null;
    target.iamgesRv = null;
    target.commitTv = null;

    view7f0800e2.setOnClickListener(null);
    view7f0800e2 = null;
  }
}
