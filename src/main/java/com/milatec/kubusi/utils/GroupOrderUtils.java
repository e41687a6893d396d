/*
 * Holds two process-wide flags telling the group-buy detail screen and the group-buy list screen
 * whether to reload. One screen sets a flag and another reads it later through the shared, lazily
 * created instance. setAllRefresh sets both at once. Both flags start false, and nothing here
 * clears them after they are read.
 */
package com.milatec.kubusi.utils;

/**
 * 拼团订单状态, 是否需要重新刷新
 */

public class GroupOrderUtils {

    private static volatile GroupOrderUtils instance;
    //拼团详情界面
    private boolean isDetailsRefresh = false;
    //拼团列表界面
    private boolean isListRefresh = false;

    private GroupOrderUtils() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * object, and the locked second check keeps two threads from creating two instances.
     */
    public static GroupOrderUtils getInstance() {
        if (instance == null) {
            synchronized (GroupOrderUtils.class) {
                if (instance == null) {
                    instance = new GroupOrderUtils();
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
