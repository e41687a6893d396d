/*
 * Declares the package-private presenter contract for order confirmation: refreshing, coupon and
 * address picking, submitting and activity results.
 */
package com.milatec.kubusi.ui.confirm_order;

import android.content.Intent;

import com.milatec.tab.ui.BasePresenter;

public abstract class ConfirmOrderPresenter<T> extends BasePresenter<T> {
    abstract void refreshOrderInfo(boolean showProgress);

    abstract void clickCoupon(int position);

    abstract void clickAddress();

    abstract void commitOrder();

    abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
