/*
 * Answers whether the chat SDK holds a login; the message and user helpers make this check before
 * calling the SDK.
 */
package com.milatec.kubusi.ui.easemob.utils;

import com.hyphenate.chat.EMClient;

/**
 * EaseUI登录信息管理类
 */
public class EaseLoginUtils {
    /**
     * 是否登录
     *
     * @return true，已登录；false，未登录
     */
    public static boolean isLogin() {
       return EMClient.getInstance().isLoggedInBefore();
    }
}
