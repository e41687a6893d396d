/*
 * Stand-in for the EaseUI kit's chat input menu: a text field with a "+" button that opens the
 * extend menu and a send button.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EaseChatInputMenu extends LinearLayout {
    private final EditText editText;
    private final EaseChatExtendMenu extendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        editText = new EditText(context);
        row.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setText("+");
        row.addView(more);
        Button send = new Button(context);
        send.setText("发送");
        row.addView(send);
        addView(row);
        extendMenu = new EaseChatExtendMenu(context);
        extendMenu.setVisibility(GONE);
        addView(extendMenu);
        more.setOnClickListener(v -> extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (text.trim().isEmpty() || listener == null) return;
            editText.setText("");
            listener.onSendMessage(text);
        });
    }

    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(nameRes, drawableRes, itemId, listener);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }
}
