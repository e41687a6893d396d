/*
 * Stand-in for the Easemob chat SDK's client (a messaging and sign-in service whose native SDK
 * cannot run here). It keeps no passwords: an account is any non-empty name and signing in
 * succeeds for any such name. Callbacks come on the main thread.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void createAccount(String username, String password) throws HyphenateException {
        if (TextUtils.isEmpty(username)) throw new HyphenateException(EMError.INVALID_USER_NAME, "invalid user name");
    }

    public void login(String username, String password, EMCallBack callback) {
        post(() -> {
            if (TextUtils.isEmpty(username)) {
                if (callback != null) callback.onError(EMError.INVALID_USER_NAME, "invalid user name");
                return;
            }
            currentUser = username;
            if (callback != null) callback.onSuccess();
            for (EMConnectionListener listener : connectionListeners) listener.onConnected();
        });
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        post(() -> {
            currentUser = null;
            if (callback != null) callback.onSuccess();
        });
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The signed-in user's name, null while nobody is signed in. */
    public String getCurrentUser() {
        return currentUser;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * The chat service's side: it drops the signed-in user's connection with this EMError code
     * (e.g. USER_REMOVED, USER_LOGIN_ANOTHER_DEVICE), which signs the user out; the connection
     * listeners hear of it on the main thread.
     */
    public void disconnect(int error) {
        currentUser = null;
        post(() -> {
            for (EMConnectionListener listener : connectionListeners) listener.onDisconnected(error);
        });
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
