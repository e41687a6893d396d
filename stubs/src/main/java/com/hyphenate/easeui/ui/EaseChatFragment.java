/*
 * Stand-in for the EaseUI kit's chat screen, built in code: a title bar (hideTitleBar() hides it,
 * also when called before the view exists), the messages of the conversation with the argument
 * "userId" (argument "chatType": 1 one-to-one (default), 2 group, 3 chat room), each with the
 * sender's avatar and name from EaseUI's profile provider, and an input menu.
 * Sending stores a text EMMessage in the conversation, after the helper's onSetMessageAttributes.
 * The stand-in has no attachments: extend-menu items only go to the helper's onExtendMenuItemClick.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {
    /** Take picture, picture, location: names (none in this stand-in), icons and item ids. */
    protected int[] itemStrings = {0, 0, 0};
    protected int[] itemdrawables = {android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_mylocation};
    protected int[] itemIds = {1, 2, 3};
    protected EaseChatInputMenu inputMenu;
    private EaseChatFragmentHelper chatFragmentHelper;
    protected EaseChatExtendMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener = (itemId, view) -> {
        if (chatFragmentHelper != null) chatFragmentHelper.onExtendMenuItemClick(itemId, view);
    };
    protected String toChatUsername;
    private EMConversation.EMConversationType chatType = EMConversation.EMConversationType.Chat;

    private boolean titleBarHidden;
    private TextView titleBar;
    private ListView messageList;
    private final List<EMMessage> messages = new ArrayList<>();
    /** A row per message: the sender's avatar, then "我" or the sender's nickname and the text. */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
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
                float density = getResources().getDisplayMetrics().density;
                int pad = (int) (8 * density), size = (int) (36 * density);
                row.setPadding(pad, pad, pad, pad);
                row.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
                TextView text = new TextView(parent.getContext());
                text.setPadding(pad, 0, 0, 0);
                row.addView(text);
            }
            EMMessage message = getItem(position);
            String from = message.getFrom();
            EaseUI.getInstance().showAvatar(from, (ImageView) row.getChildAt(0));
            String name = from != null && from.equals(EMClient.getInstance().getCurrentUser()) ? "我" : EaseUI.getInstance().getNickname(from);
            ((TextView) row.getChildAt(1)).setText(name + "：" + message.getText());
            return row;
        }
    };
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            showMessages();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * Builds the screen in code, while EaseUI inflates the chat screen from its own XML layout.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        titleBar = new TextView(getContext());
        titleBar.setPadding(pad, pad, pad, pad);
        titleBar.setGravity(Gravity.CENTER);
        root.addView(titleBar);
        messageList = new ListView(getContext());
        messageList.setDivider(null);
        messageList.setAdapter(adapter);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(getContext());
        root.addView(inputMenu);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        showMessages();
    }

    protected void initView() {
        Bundle args = getArguments();
        toChatUsername = args == null ? null : args.getString("userId");
        int type = args == null ? 1 : args.getInt("chatType", 1);
        chatType = type == 3 ? EMConversation.EMConversationType.ChatRoom
                : type == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        titleBar.setText(EaseUI.getInstance().getNickname(toChatUsername));
        if (titleBarHidden) titleBar.setVisibility(View.GONE);
        registerExtendMenuItem();
        inputMenu.setChatInputMenuListener(this::sendTextMessage);
        messageList.setOnItemClickListener((parent, row, position, id) -> {
            if (chatFragmentHelper != null) chatFragmentHelper.onMessageBubbleClick(messages.get(position));
        });
        messageList.setOnItemLongClickListener((parent, row, position, id) -> {
            if (chatFragmentHelper != null) chatFragmentHelper.onMessageBubbleLongClick(messages.get(position));
            return true;
        });
    }

    protected void registerExtendMenuItem() {
        for (int i = 0; i < itemStrings.length; i++)
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper helper) {
        chatFragmentHelper = helper;
    }

    public void hideTitleBar() {
        titleBarHidden = true;
        if (titleBar != null) titleBar.setVisibility(View.GONE);
    }

    protected void sendTextMessage(String content) {
        if (toChatUsername == null) return;
        if (!EMClient.getInstance().isLoggedInBefore()) {
            Toast.makeText(getContext(), "聊天服务未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        message.setChatType(chatType);
        if (chatFragmentHelper != null) chatFragmentHelper.onSetMessageAttributes(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        showMessages();
    }

    private void showMessages() {
        if (messageList == null || toChatUsername == null) return;
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, chatType, false);
        messages.clear();
        if (conversation != null) messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        messageList.setSelection(messages.size() - 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        showMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
