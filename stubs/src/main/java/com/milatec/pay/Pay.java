/*
 * Stand-in for the maker's third-party payment library (billing stand-in): no payment is ever
 * made here. pay() only reports back to the last registered status callback, on the main thread,
 * so that the app then asks its server, which has no payment record: the order stays unpaid.
 */
package com.milatec.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.milatec.pay.listener.PayStatusCallback;
import com.milatec.pay.modle.PayRequest;

public final class Pay {
    private static PayStatusCallback statusCallback;

    private Pay() {
    }

    /** Replaces the previously registered callback. */
    public static void payStatusCallback(PayStatusCallback callback) {
        statusCallback = callback;
    }

    public static void pay(Activity activity, PayRequest request) {
        final PayStatusCallback callback = statusCallback;
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::callback);
    }
}
