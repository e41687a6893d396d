/*
 * Binds FeedbackAty's two EditTexts and its confirm TextView, and routes clicks on the confirm
 * view to onViewClicked. unbind nulls the three fields and detaches the click listener, so the
 * view no longer calls back into the activity.
 */
package com.milatec.kubusi.ui.mine.setting.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class FeedbackAty_ViewBinding implements Unbinder {
  private FeedbackAty target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View view7f0801bb;

  public FeedbackAty_ViewBinding(FeedbackAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackAty_ViewBinding(final FeedbackAty target, View source) {
    this.target = target;

    View view;
    target.feedbackEdtContent = Utils.findRequiredViewAsType(source, R.id.feedback_edt_content, "field 'feedbackEdtContent'", EditText.class);
    target.feedbackEdtContact = Utils.findRequiredViewAsType(source, R.id.feedback_edt_contact, "field 'feedbackEdtContact'", EditText.class);
    // Looked up as a plain View first because the same view serves both the field and the click
    // binding; the message names both for the error thrown when it is missing.
    view = Utils.findRequiredView(source, R.id.feedback_tv_confirm, "field 'feedbackTvConfirm' and method 'onViewClicked'");
    target.feedbackTvConfirm = Utils.castView(view, R.id.feedback_tv_confirm, "field 'feedbackTvConfirm'", TextView.class);
    view7f0801bb = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackEdtContent = null;
    target.feedbackEdtContact = null;
    target.feedbackTvConfirm = null;

    // Removing the listener stops a later click from calling onViewClicked on an activity whose
    // fields are already null.
    view7f0801bb.setOnClickListener(null);
    view7f0801bb = null;
  }
}
