/*
 * Binds MessageFgt's content frame and sends debounced taps on the system-message view to
 * onViewClicked; the constructor sets the bindings up, and unbind() releases them and throws on a
 * second call.
 */
package com.milatec.kubusi.ui.message;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milatec.kubusi.R;

public class MessageFgt_ViewBinding implements Unbinder {
    private MessageFgt target;

    /**
     * Kept only so unbind() can remove the click listener set on it.
     */
    private View messageTvSystemMessageView;

    @UiThread
    public MessageFgt_ViewBinding(final MessageFgt target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or its view is not a FrameLayout.
        target.messageFlContent = Utils.findRequiredViewAsType(source, R.id.message_fl_content, "field 'messageFlContent'", FrameLayout.class);
        // Throws if the layout lacks this id; the message names the method it was bound for.
        view = Utils.findRequiredView(source, R.id.message_tv_system_message, "method 'onViewClicked'");
        messageTvSystemMessageView = view;
        // Debounced, so a rapid second tap does not open the system messages twice.
        messageTvSystemMessageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MessageFgt target = this.target;
        // A null target means unbind() already ran, so the bindings are cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.messageFlContent = null;

        // Removing the listener drops its reference to the fragment.
        messageTvSystemMessageView.setOnClickListener(null);
        messageTvSystemMessageView = null;
    }
}
