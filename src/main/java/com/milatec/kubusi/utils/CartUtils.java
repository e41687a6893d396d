package com.milatec.kubusi.utils;

/**
 * 购物车, 是否需要重新刷新
 */

public class CartUtils {

    /**
     * Process-wide flag, set when the cart content changed elsewhere (an item added, an order
     * placed from the cart); the cart screen reloads when it sees it. Starts false.
     */
    private static volatile CartUtils instance;
    private boolean isRefresh = false;

    private CartUtils() {
    }

    public static CartUtils getInstance() {
        if (instance == null) {
            synchronized (CartUtils.class) {
                if (instance == null) {
                    instance = new CartUtils();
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
