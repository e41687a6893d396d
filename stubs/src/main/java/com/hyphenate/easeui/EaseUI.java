/*
 * Stand-in for the EaseUI kit's entry point: its set-up and the app's user-profile provider, which
 * gives the names and avatars that the chat screens show.
 */
package com.hyphenate.easeui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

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

    private EaseUser getUser(String username) {
        return userProfileProvider == null || username == null ? null : userProfileProvider.getUser(username);
    }

    /** The nickname the profile provider gives for this user, else the user name. */
    public String getNickname(String username) {
        EaseUser user = getUser(username);
        return user == null || TextUtils.isEmpty(user.getNickname()) ? username : user.getNickname();
    }

    /**
     * Loads the avatar that the profile provider gives for this user into the view (the default
     * avatar while loading, on failure or without one); the view keeps the address as its tag.
     */
    public void showAvatar(String username, ImageView view) {
        EaseUser user = getUser(username);
        String avatar = user == null || TextUtils.isEmpty(user.getAvatar()) ? null : user.getAvatar();
        view.setTag(avatar);
        int none = android.R.drawable.ic_menu_myplaces;
        Glide.with(view).clear(view);
        if (avatar == null) view.setImageResource(none);
        else Glide.with(view).load(avatar).placeholder(none).error(none).into(view);
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
