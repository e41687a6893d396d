/*
 * Finds MessageAty's message list in the window by id and stores it in the activity's field.
 * unbind clears that field and throws if it is called a second time.
 */
package com.milatec.kubusi.ui.mine.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

/**
 * Binds MessageAty's list by id.
 */
public class MessageAty_ViewBinding implements Unbinder {
  private MessageAty target;

  public MessageAty_ViewBinding(MessageAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageAty_ViewBinding(MessageAty target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.messageRvContent = Utils.findRequiredViewAsType(source, R.id.message_rv_content, "field 'messageRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageRvContent = null;
  }
}
