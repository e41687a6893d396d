/*
 * Stand-in for the maker's framework application class com.milatec.tab.WeApplication: sets x.app(),
 * keeps the addresses the app hands over (setUrls) and the logged-in user's data (setUserInfo,
 * saved as JSON in the preferences so that it outlives the process).
 */
package com.milatec.tab;

import android.app.Application;

import com.milatec.tab.toolkit.GSONUtils;
import com.milatec.tab.toolkit.PreferencesUtils;
import com.milatec.tab.toolkit.configs.IUrls;
import com.milatec.tab.toolkit.x;

public class WeApplication extends Application {

    private static final String KEY_USER_INFO = "user_info";
    private static IUrls urls;
    /** The object last stored, so that changes the app makes to it are seen by later readers. */
    private static Object userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        x.init(this);
        userInfo = null;
    }

    public static void setUrls(IUrls iUrls) {
        urls = iUrls;
    }

    public static IUrls getUrls() {
        if (urls == null) throw new IllegalStateException("WeApplication.setUrls was not called");
        return urls;
    }

    public void setUserInfo(Object user) {
        userInfo = user;
        PreferencesUtils.putString(this, KEY_USER_INFO, user == null ? null : GSONUtils.toJson(user, user.getClass()));
    }

    /** The stored user as cls, or null when none is stored. */
    public static <T> T getUserInfo(Class<T> cls) {
        if (!cls.isInstance(userInfo)) {
            userInfo = GSONUtils.fromJson(PreferencesUtils.getString(x.app(), KEY_USER_INFO), cls);
        }
        return cls.cast(userInfo);
    }
}
