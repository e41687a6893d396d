/*
 * Stand-in for the EaseUI kit's entry point: its set-up and the app's user-profile provider.
 */
package com.hyphenate.easeui;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();
    private EaseUserProfileProvider userProfileProvider;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** Nothing to start in memory: succeeds on every call. */
    public boolean init(Context context, EMOptions options) {
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProfileProvider = provider;
    }

    /** The nickname the profile provider gives for this user, else the user name. */
    public String getNickname(String username) {
        EaseUser user = userProfileProvider == null || username == null ? null : userProfileProvider.getUser(username);
        return user == null || TextUtils.isEmpty(user.getNickname()) ? username : user.getNickname();
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
