/*
 * Login-gated helpers for the chat SDK. One sets the push nickname on a background thread. The
 * other adds a user to the blacklist on the calling thread and returns true or false.
 */
package com.milatec.kubusi.ui.easemob.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/**
 * EaseUI用户信息管理类
 */
public class EaseUserUtils {
    public static final String TAG = "EaseUserUtils";

    /**
     * 修改昵称
     *
     * @param nickname 昵称
     */
    public static void updateNickname(String nickname) {
        // Does nothing when logged out or the nickname is empty. The SDK's result is only logged,
        // so callers can't tell whether the update worked.
        if (EaseLoginUtils.isLogin() && !TextUtils.isEmpty(nickname)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean result = EMClient.getInstance().pushManager().updatePushNickname(nickname);
                    Log.e(TAG, "result:" + result);
                }
            }).start();
        }
    }

    /**
     * 黑名单管理
     *
     * @param username 用户名
     */
    public static boolean addUserToBlackList(String username) {
        // Returns false when not logged in, the name is empty or the SDK throws.
        if (EaseLoginUtils.isLogin() && !TextUtils.isEmpty(username)) {
            try {
                // Any Throwable, not just HyphenateException, becomes false, but only the
                // HyphenateException is printed.
                EMClient.getInstance().contactManager().addUserToBlackList(username, true);
                return true;
            } catch (HyphenateException e) {
                e.printStackTrace();
                return false;
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }
}
