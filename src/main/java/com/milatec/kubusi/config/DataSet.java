package com.milatec.kubusi.config;

import com.milatec.tab.WeApplication;

/**
 * 用户数据: the user that was last stored through WeApplication.setUserInfo.
 */
public class DataSet {

    private static final DataSet instance = new DataSet();

    private DataSet() {
    }

    public static DataSet getInstance() {
        return instance;
    }

    /**
     * @return 登录用户, null when none is stored
     */
    public User getUser() {
        return WeApplication.getUserInfo(User.class);
    }
}
