/*
 * Supplies the server addresses through a single lazily created instance.
 */
package com.milatec.kubusi.config;

import com.milatec.tab.toolkit.configs.IUrls;

/**
 * 接口地址配置文件
 */
public class Urls implements IUrls {

    // 单例
    private volatile static Urls instance = null;

    private Urls() {
    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock let
     * only one instance be built even if threads race on the first call.
     */
    public static Urls getInstance() {
        if (instance == null) {
            synchronized (Urls.class) {
                if (instance == null) {
                    instance = new Urls();
                }
            }
        }
        return instance;
    }

    /**
     * 取得新版本
     */
    public String getUpdateUrl() {
        return getBaseUrl() + "System/checkVersion";
    }

    /**
     * 基础路径
     */
    public String getBaseUrl() {
        // Read on each call, so setting the system property kubusi.baseUrl changes the base for
        // API and update requests; the privacy and protocol pages ignore it.
        return System.getProperty("kubusi.baseUrl", "http://api.mall-app.example/");
    }

    /**
     * 隐私
     */
    public String getPrivacyUrl() {
        return "http://home.mall-app.example/System/privacy";
    }

    /**
     * 用户协议
     */
    public String getProtocolUrl() {
        return "http://home.mall-app.example/System/protocol";
    }
}
