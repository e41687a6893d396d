/*
 * Stand-in for the EaseUI kit's extend menu: a row of icon buttons under the chat input. The kit
 * stand-in has no string resources of its own, so an item shows its label only for a non-zero
 * name resource.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseChatExtendMenu extends LinearLayout {
    public EaseChatExtendMenu(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void registerMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        TextView item = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        if (nameRes != 0) item.setText(nameRes);
        item.setOnClickListener(v -> {
            if (listener != null) listener.onClick(itemId, v);
        });
        addView(item);
    }

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }
}
