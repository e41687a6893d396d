package com.milatec.kubusi.ui.shop;

/**
 * One tab's click action. Returning true lets ShopAty mark the tab selected; false leaves the
 * current selection unchanged.
 */
public abstract class BottomNavigationItem {
    /** @return 是否允许显示子 Fragment */
    abstract boolean clickCallback();
}
