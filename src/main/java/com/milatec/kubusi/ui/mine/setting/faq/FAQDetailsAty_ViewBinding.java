/*
 * Binds FAQDetailsAty's title TextView and MeasureWebView fields to faq_tv_title and
 * faq_tv_content, and nulls both again when unbound.
 */
package com.milatec.kubusi.ui.mine.setting.faq;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;
import com.milatec.kubusi.view.MeasureWebView;

public class FAQDetailsAty_ViewBinding implements Unbinder {
  private FAQDetailsAty target;

  public FAQDetailsAty_ViewBinding(FAQDetailsAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public FAQDetailsAty_ViewBinding(FAQDetailsAty target, View source) {
    this.target = target;

    target.faqTvTitle = Utils.findRequiredViewAsType(source, R.id.faq_tv_title, "field 'faqTvTitle'", TextView.class);
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // MeasureWebView, so a layout mismatch fails at bind time rather than at first use.
    target.faqTvContent = Utils.findRequiredViewAsType(source, R.id.faq_tv_content, "field 'faqTvContent'", MeasureWebView.class);
  }

  @Override
  public void unbind() {
    FAQDetailsAty target = this.target;
    // Clearing target before the fields means a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqTvTitle = null;
    target.faqTvContent = null;
  }
}
