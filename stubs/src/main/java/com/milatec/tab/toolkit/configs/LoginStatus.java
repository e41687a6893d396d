/*
 * Stand-in for the maker's framework class com.milatec.tab.toolkit.configs.LoginStatus: the
 * logged-in flag, kept in the preferences so that it outlives the process.
 */
package com.milatec.tab.toolkit.configs;

import com.milatec.tab.toolkit.PreferencesUtils;
import com.milatec.tab.toolkit.x;

public class LoginStatus {

    private static final String KEY = "login_status";

    public static void setLogin(boolean login) {
        PreferencesUtils.putBoolean(x.app(), KEY, login);
    }

    public static boolean isLogin() {
        return PreferencesUtils.getBoolean(x.app(), KEY, false);
    }
}
