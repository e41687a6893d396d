/*
 * Stand-in for the EaseUI kit's conversation list: a ListView of conversations, each row showing
 * the peer's nickname (from EaseUI's profile provider) and the last message.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                row.addView(new TextView(parent.getContext()));
                row.addView(new TextView(parent.getContext()));
            }
            EMConversation conversation = getItem(position);
            EMMessage last = conversation.getLastMessage();
            ((TextView) row.getChildAt(0)).setText(EaseUI.getInstance().getNickname(conversation.conversationId()));
            ((TextView) row.getChildAt(1)).setText(last == null ? "" : last.getText());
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
