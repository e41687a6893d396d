package com.milatec.kubusi.utils;

/**
 * 确认订单, 是否需要重新刷新
 */

public class ConfirmOrderUtils {

    /**
     * Process-wide flag, set when the order preview must be fetched again (e.g. after a coupon was
     * chosen); the confirm-order screen reloads when it sees it. Starts false.
     */
    private static volatile ConfirmOrderUtils instance;
    private boolean isRefresh = false;

    private ConfirmOrderUtils() {
    }

    public static ConfirmOrderUtils getInstance() {
        if (instance == null) {
            synchronized (ConfirmOrderUtils.class) {
                if (instance == null) {
                    instance = new ConfirmOrderUtils();
                }
            }
        }
        return instance;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
