/*
 * Login-gated helpers that reload chat groups and conversations, or delete one user's
 * conversation.
 */
package com.milatec.kubusi.ui.easemob.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.chat.EMClient;

/**
 * 环信消息管理类
 */
public class EaseMessageUtils {
    public static final String TAG = "EaseMessageUtils";

    /**
     * 加载会话列表、群组列表
     */
    public static void refreshAll() {
        // Returns quietly when logged out; EaseLogin calls this after a successful login.
        if (!EaseLoginUtils.isLogin()) {
            return;
        }

        Log.e(TAG, "消息刷新了");
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
    }

    /**
     * 清除消息
     *
     * @param username 用户名
     */
    public static boolean clearMessage(String username) {
        // Returns the SDK's own result, or false when logged out or the name is empty. The true
        // argument asks the SDK to delete the stored messages as well.
        if (EaseLoginUtils.isLogin() && !TextUtils.isEmpty(username)) {
            return EMClient.getInstance().chatManager().deleteConversation(username, true);
        }
        return false;
    }
}
