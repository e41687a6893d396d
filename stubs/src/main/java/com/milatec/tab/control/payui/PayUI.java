/*
 * Stand-in for the maker's framework class com.milatec.tab.control.payui.PayUI: a payment-password
 * dialog (title, hint, six boxes and a number pad) over the top activity; the sixth digit closes it
 * and hands the password on.
 */
package com.milatec.tab.control.payui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milatec.tab.toolkit.AppManager;

public class PayUI {

    public static void showPayUI(String title, String hint, final PayPwdView.InputCallBack callBack) {
        Activity activity = AppManager.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) return;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = Math.round(12 * activity.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        root.addView(titleView);
        TextView hintView = new TextView(activity);
        hintView.setText(hint);
        hintView.setTextColor(Color.GRAY);
        hintView.setPadding(0, pad / 2, 0, pad);
        root.addView(hintView);

        final PayPwdView pwdView = new PayPwdView(activity);
        pwdView.setInputCallBack(new PayPwdView.InputCallBack() {
            @Override
            public void onInputFinish(String password) {
                dialog.dismiss();
                callBack.onInputFinish(password);
            }
        });
        root.addView(pwdView);

        GridLayout pad4x3 = new GridLayout(activity);
        pad4x3.setColumnCount(3);
        pad4x3.setPadding(0, pad, 0, 0);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "⌫"};
        int keyWidth = Math.round(88 * activity.getResources().getDisplayMetrics().density);
        for (final String key : keys) {
            TextView keyView = new TextView(activity);
            keyView.setText(key);
            keyView.setTextSize(22);
            keyView.setTextColor(Color.BLACK);
            keyView.setGravity(Gravity.CENTER);
            keyView.setPadding(0, pad, 0, pad);
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("⌫".equals(key)) pwdView.delete();
                    else if (!key.isEmpty()) pwdView.input(key);
                }
            });
            pad4x3.addView(keyView, new ViewGroup.LayoutParams(keyWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(pad4x3);

        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
