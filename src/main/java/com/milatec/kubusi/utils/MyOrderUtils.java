/*
 * Holds two process-wide flags telling the order detail screen and the order list screen whether
 * to reload, shared through one lazily created instance. Both start false. setAllRefresh sets the
 * two together, while the single setters let a screen change only its own flag.
 */
package com.milatec.kubusi.utils;

/**
 * 订单状态, 是否需要刷新
 */

public class MyOrderUtils {

    private static volatile MyOrderUtils instance;
    //订单详情界面
    private boolean isDetailsRefresh = false;
    //订单列表界面
    private boolean isListRefresh = false;

    private MyOrderUtils() {
    }

    /**
     * The volatile field serves the unlocked first read, and the re-check inside the class lock
     * ensures only one instance is ever built.
     */
    public static MyOrderUtils getInstance() {
        if (instance == null) {
            synchronized (MyOrderUtils.class) {
                if (instance == null) {
                    instance = new MyOrderUtils();
                }
            }
        }
        return instance;
    }

    public boolean isDetailsRefresh() {
        return isDetailsRefresh;
    }

    public void setDetailsRefresh(boolean detailsRefresh) {
        isDetailsRefresh = detailsRefresh;
    }

    public boolean isListRefresh() {
        return isListRefresh;
    }

    public void setListRefresh(boolean listRefresh) {
        isListRefresh = listRefresh;
    }

    public void setAllRefresh(boolean orderRefresh) {
        this.isDetailsRefresh = orderRefresh;
        this.isListRefresh = orderRefresh;
    }
}
