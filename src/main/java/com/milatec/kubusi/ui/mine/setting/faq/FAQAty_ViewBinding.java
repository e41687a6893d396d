/*
 * Connects FAQAty's faqRvContent field to the RecyclerView with id faq_rv_content, and clears it
 * again on unbind.
 */
package com.milatec.kubusi.ui.mine.setting.faq;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class FAQAty_ViewBinding implements Unbinder {
  private FAQAty target;

  /**
   * With no source view given, the lookup runs from the activity window's decor view, which holds
   * the whole inflated layout.
   */
  public FAQAty_ViewBinding(FAQAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public FAQAty_ViewBinding(FAQAty target, View source) {
    this.target = target;

    target.faqRvContent = Utils.findRequiredViewAsType(source, R.id.faq_rv_content, "field 'faqRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FAQAty target = this.target;
    // Nulling target before the fields makes a second unbind fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqRvContent = null;
  }
}
