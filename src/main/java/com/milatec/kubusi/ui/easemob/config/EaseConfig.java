/*
 * Sets up the chat SDK: it initializes the library with fixed options, then registers a profile
 * provider, a message listener and a connection listener. The message listener and the profile
 * provider share UserManager: sender attributes from each received message are stored there, and
 * later profile lookups by user id return the stored nickname and avatar. The connection listener
 * reacts to disconnects on the UI thread by restoring the chat login of the current app user.
 */
package com.milatec.kubusi.ui.easemob.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.lzy.okgo.utils.HttpUtils;
import com.milatec.kubusi.config.Constants;
import com.milatec.kubusi.ui.easemob.user.User;
import com.milatec.kubusi.ui.easemob.user.UserManager;
import com.milatec.kubusi.ui.easemob.utils.EaseLogin;
import com.milatec.kubusi.utils.UserUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EaseConfig {

    public static final String TAG = "EaseConfig";
    /**
     * Keeps the listeners from being registered twice when init is called again; it is set only
     * after the SDK reports a successful init.
     */
    private static boolean initialized;

    public static void init(final Context context) {
        EMOptions options = new EMOptions();
        //不自动同意好友邀请
        options.setAcceptInvitationAlways(false);
        //消息自动转附件
        options.setAutoTransferMessageAttachments(true);
        //收到消息时自动下载缩略图
        options.setAutoDownloadThumbnail(true);
        // 设置自动登录
        options.setAutoLogin(true);

        // 调用初始化方法初始化sdk
        boolean succeed = EaseUI.getInstance().init(context.getApplicationContext(), options);
        // The library's init runs on every call, but listeners are added only on the first
        // successful one; a failed init leaves the flag false so a later call can try again.
        if (!succeed || initialized) return;
        initialized = true;

        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String userId) {
                // A fresh profile is built per lookup; when no cached user matches, it carries
                // only the id, with no nickname or avatar.
                CopyOnWriteArrayList<User> users = UserManager.getInstance(context.getApplicationContext()).getUsers();
                EaseUser easeUser = new EaseUser(userId);
                // A null user list is treated as empty, so the loop is skipped and the bare
                // profile is returned.
                int size = null == users ? 0 : users.size();
                for (int i = 0; i < size; i++) {
                    User user = users.get(i);
                    if (userId.equals(user.getUserId())) {
                        easeUser.setNickname(user.getNickname());
                        easeUser.setAvatar(user.getHeadUrl());
                        break;
                    }
                }
                return easeUser;
            }
        });

        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                // Null or empty batches return early; each message is handled inside its own try,
                // so one message that fails does not stop the rest.
                if (null == list || 0 == list.size()) return;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    try {
                        EMMessage emMessage = list.get(i);
                        User user = new User();
                        // These three keys match the attributes ChatFgt sets on outgoing messages;
                        // if reading one throws HyphenateException, addUser is skipped and nothing
                        // is stored for that message.
                        user.setUserId(emMessage.getStringAttribute("userId"));
                        user.setNickname(emMessage.getStringAttribute("nickname"));
                        user.setHeadUrl(emMessage.getStringAttribute("headUrl"));
                        UserManager.getInstance(context.getApplicationContext()).addUser(user);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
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
            public void onMessageChanged(EMMessage emMessage, Object o) {

            }
        });

        // 设置日志模式
        EMClient.getInstance().setDebugMode(true);
        // 监听连接状态
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            /**
             * 连接成功
             */
            @Override
            public void onConnected() {

            }

            /**
             * 连接断开
             */
            @Override
            public void onDisconnected(final int error) {
                // Handling is posted to the UI thread before the stored user is read and the login
                // helpers are called.
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A removed account is logged out, re-registered under the same id with
                        // the default password, then logged in again, with register and login
                        // issued back to back.
                        if (error == EMError.USER_REMOVED) {
                            // 帐号已经被移除
                            com.milatec.kubusi.config.User user = UserUtils.getUser();
                            // Both reconnect branches do nothing when no app user or no user id is
                            // stored.
                            if (null == user || TextUtils.isEmpty(user.getM_id())) return;
                            // 注销，重新注册并登录
                            EaseLogin.logout();
                            Log.e(TAG, "M_ID:" + user.getM_id());
                            EaseLogin.register(user.getM_id(), Constants.DEFAULT_EASE_PASSWORD);
                            EaseLogin.login(user.getM_id(), Constants.DEFAULT_EASE_PASSWORD);
                        } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                            // 帐号在其他设备登录
                            com.milatec.kubusi.config.User user = UserUtils.getUser();
                            // When the account signs in on another device, this device logs
                            // straight back in without logging out first.
                            if (null == user || TextUtils.isEmpty(user.getM_id())) return;
                            // 重新登录
                            EaseLogin.login(user.getM_id(), Constants.DEFAULT_EASE_PASSWORD);
                        } else {
                            NetUtils.hasNetwork(context.getApplicationContext());
                        }
                    }
                });
            }
        });
    }
}
