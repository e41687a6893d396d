/*
 * Decides whether a user is logged in and sends the user to the login screen when not.
 */
package com.milatec.kubusi.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.milatec.kubusi.config.DataSet;
import com.milatec.kubusi.config.User;
import com.milatec.kubusi.ui.login.LoginAty;
import com.milatec.tab.toolkit.configs.LoginStatus;

/**
 * 登录状态工具类
 */

public class LoginStatusUtils {

    /**
     * True only when LoginStatus reports a login, DataSet holds a user, and that user's m_id is
     * not blank after trimming; e.g. an id of "  " counts as logged out.
     */
    public static boolean isLogin() {
        User user = null;
        if (LoginStatus.isLogin()) {
            user = DataSet.getInstance().getUser();
        }
        return null != user && !TextUtils.isEmpty(user.getM_id().trim());
    }

    public static boolean checkLoginStatus(Context context) {
        if (!isLogin()) {
            context.startActivity(new Intent(context, LoginAty.class));
        }
        // Re-evaluates instead of reusing the first result; starting LoginAty does not wait for
        // it, so this normally returns false right after the launch.
        return isLogin();
    }
}
