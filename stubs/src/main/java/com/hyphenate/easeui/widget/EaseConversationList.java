/*
 * Stand-in for the EaseUI kit's conversation list: a ListView of conversations, each row showing
 * the peer's avatar and nickname (from EaseUI's profile provider) and the last message.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {
    private final List<EMConversation> conversations = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Rows show no time or unread count, unlike EaseUI's conversation rows, which show both
        // beside the last message.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(parent.getContext());
                float density = getResources().getDisplayMetrics().density;
                int pad = (int) (12 * density), size = (int) (40 * density);
                row.setPadding(pad, pad, pad, pad);
                row.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
                LinearLayout texts = new LinearLayout(parent.getContext());
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(pad, 0, 0, 0);
                texts.addView(new TextView(parent.getContext()));
                texts.addView(new TextView(parent.getContext()));
                row.addView(texts);
            }
            EMConversation conversation = getItem(position);
            EMMessage last = conversation.getLastMessage();
            EaseUI.getInstance().showAvatar(conversation.conversationId(), (ImageView) row.getChildAt(0));
            LinearLayout texts = (LinearLayout) row.getChildAt(1);
            ((TextView) texts.getChildAt(0)).setText(EaseUI.getInstance().getNickname(conversation.conversationId()));
            ((TextView) texts.getChildAt(1)).setText(last == null ? "" : last.getText());
            return row;
        }
    };

    public EaseConversationList(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    public void setConversations(List<EMConversation> list) {
        conversations.clear();
        conversations.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
