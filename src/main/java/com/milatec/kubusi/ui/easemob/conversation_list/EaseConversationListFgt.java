/*
 * Shows the chat library's conversation list with its title and search bars hidden and opens
 * ChatAty for a tapped conversation. While the fragment is resumed it listens for chat messages
 * and refreshes the list on each new batch; the listener is added in onResume and removed in
 * onPause, so a paused screen gets no updates and the listener is never added twice.
 */
package com.milatec.kubusi.ui.easemob.conversation_list;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.milatec.kubusi.R;
import com.milatec.kubusi.ui.easemob.ChatAty;
import com.milatec.kubusi.utils.UserUtils;

import java.util.List;

public class EaseConversationListFgt extends EaseConversationListFragment implements EMMessageListener {

    public static final String TAG = "EaseConversationListFgt";

    @Override
    protected void initView() {
        super.initView();
        // The parent layout's own title and search bars are hidden, leaving just the list.
        getView().findViewById(R.id.title_bar).setVisibility(View.GONE);
        getView().findViewById(R.id.search_bar_view).setVisibility(View.GONE);
        conversationListView.setOnItemClickListener((AdapterView<?> adapterView, View view, int position, long id) -> {
            EMConversation conversation = conversationListView.getItem(position);
            String conversationId = conversation.conversationId();
            // A conversation whose id equals the current user's own id is not opened.
            if (UserUtils.getUserId().equals(conversationId)) return;
            // 进入聊天页面
            Intent intent = new Intent(getContext(), ChatAty.class);
            // The conversation id becomes the chat target that ChatFgt reads from the extras.
            intent.putExtra(ChatAty.KEY_USER_ID, conversationId);
            // Chat rooms get chatType 3 and other group conversations 2; one-to-one chats put no
            // chatType extra at all.
            if (conversation.isGroup()) {
                if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                    intent.putExtra("chatType", 3);
                } else {
                    intent.putExtra("chatType", 2);
                }
            }
            startActivity(intent);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 注销消息监听
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        Log.e(TAG, "onMessageReceived");
        // Every incoming batch reloads the whole list whatever it contains; the other callbacks
        // only log.
        refresh();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        Log.e(TAG, "onCmdMessageReceived");
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        Log.e(TAG, "onMessageRead");
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        Log.e(TAG, "onMessageDelivered");
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
        Log.e(TAG, "onMessageRecalled");
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        Log.e(TAG, "onMessageChanged");
    }
}
