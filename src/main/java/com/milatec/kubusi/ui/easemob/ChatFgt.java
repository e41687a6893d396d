/*
 * Customizes the chat library's chat fragment: it registers itself as the fragment's helper, trims
 * the extend menu, and stamps messages it sends with the current user's id, nickname and avatar so
 * receivers can show who wrote them. EaseConfig reads those same three attribute keys from
 * received messages to fill its user cache; the remaining helper callbacks are empty or return
 * false or null.
 */
package com.milatec.kubusi.ui.easemob;

import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.milatec.kubusi.config.User;
import com.milatec.kubusi.utils.UserUtils;

public class ChatFgt extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    public static final String TAG = "ChatFgt";

    @Override
    protected void initView() {
        // The helper is set after the parent has built its views, so later callbacks such as
        // setting message attributes reach this class.
        super.initView();
        setChatFragmentHelper(this);
    }

    @Override
    protected void registerExtendMenuItem() {
        // The loop starts at 1 and stops before the last index, so the first and last extend-menu
        // entries are never registered; with four entries only indexes 1 and 2 appear.
        for (int i = 1; i < itemStrings.length - 1; i++) {
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
        }
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        User user = UserUtils.getUser();
        // With no logged-in user no attributes are added; each field is set only when non-empty,
        // so a missing nickname leaves that attribute absent rather than blank.
        if (null == user) return;
        if (!TextUtils.isEmpty(user.getM_id()))
            message.setAttribute("userId", user.getM_id());
        if (!TextUtils.isEmpty(user.getNickname()))
            message.setAttribute("nickname", user.getNickname());
        if (!TextUtils.isEmpty(user.getAvatar_path()))
            message.setAttribute("headUrl", user.getAvatar_path());
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

}
