/*
 * Reads the current user and user id, giving null or "" whenever LoginStatus reports no login.
 */
package com.milatec.kubusi.utils;

import android.text.TextUtils;

import com.milatec.kubusi.config.DataSet;
import com.milatec.kubusi.config.User;
import com.milatec.tab.toolkit.configs.LoginStatus;

/**
 * 用户信息 管理工具类
 */

public class UserUtils {

    public static User getUser() {
        return LoginStatus.isLogin() ? DataSet.getInstance().getUser() : null;
    }

    public static String getUserId() {
        User user = getUser();
        String mId = null != user ? user.getM_id() : "";
        // A blank id becomes ""; a non-blank id is returned untrimmed, so " 42 " stays " 42 ".
        return TextUtils.isEmpty(mId.trim()) ? "" : mId;
    }
}
