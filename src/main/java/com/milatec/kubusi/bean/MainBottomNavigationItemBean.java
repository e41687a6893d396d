/*
 * Pairs a Fragment subclass, held as a Class rather than an instance, with a login-status-check
 * flag; both values stay mutable through their setters.
 */
package com.milatec.kubusi.bean;

import androidx.fragment.app.Fragment;

/**
 * 首页底部菜单项目实体类
 */
public class MainBottomNavigationItemBean {

    /**
     * 内容视图
     */
    private Class<? extends Fragment> contentView;
    /**
     * 是否开启登录状态检查
     */
    private boolean isCheckLoginStatus;

    public MainBottomNavigationItemBean(Class<? extends Fragment> contentView) {
        // The one-argument form delegates here with false, so the login check flag starts off
        // unless the two-argument form is used.
        this(contentView, false);
    }

    public MainBottomNavigationItemBean(Class<? extends Fragment> contentView, boolean isCheckLoginStatus) {
        this.contentView = contentView;
        this.isCheckLoginStatus = isCheckLoginStatus;
    }

    /**
     * Returns the class itself; no Fragment instance is created by this bean.
     */
    public Class<? extends Fragment> getContentView() {
        return contentView;
    }

    public void setContentView(Class<? extends Fragment> contentView) {
        this.contentView = contentView;
    }

    public boolean isCheckLoginStatus() {
        return isCheckLoginStatus;
    }

    public void setCheckLoginStatus(boolean checkLoginStatus) {
        isCheckLoginStatus = checkLoginStatus;
    }
}
