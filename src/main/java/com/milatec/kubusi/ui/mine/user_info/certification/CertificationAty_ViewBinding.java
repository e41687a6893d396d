/*
 * Connects CertificationAty's annotated fields to views found under a root view and routes commit
 * clicks to onViewClicked. unbind undoes both and can run only once per instance.
 */
package com.milatec.kubusi.ui.mine.user_info.certification;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class CertificationAty_ViewBinding implements Unbinder {
  private CertificationAty target;

  private View certificationTvCommitView;

  public CertificationAty_ViewBinding(CertificationAty target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CertificationAty_ViewBinding(final CertificationAty target, View source) {
    this.target = target;

    // A missing view or one of the wrong type throws here, and the quoted text names the field in
    // that error.
    target.text0 = Utils.findRequiredViewAsType(source, R.id.text0, "field 'text0'", TextView.class);
    target.certificationEdtName = Utils.findRequiredViewAsType(source, R.id.certification_edt_name, "field 'certificationEdtName'", EditText.class);
    target.certificationEdtIdNumber = Utils.findRequiredViewAsType(source, R.id.certification_edt_id_number, "field 'certificationEdtIdNumber'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.certification_tv_commit, "field 'certificationTvCommit' and method 'onViewClicked'");
    target.certificationTvCommit = Utils.castView(view, R.id.certification_tv_commit, "field 'certificationTvCommit'", TextView.class);
    // Keeps its own reference to the clicked view so unbind can still remove the listener after
    // the activity's field has been nulled.
    certificationTvCommitView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not post the
    // request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CertificationAty target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text0 = null;
    target.certificationEdtName = null;
    target.certificationEdtIdNumber = null;
    target.certificationTvCommit = null;

    certificationTvCommitView.setOnClickListener(null);
    certificationTvCommitView = null;
  }
}
