/*
 * Stand-in for the maker's framework view com.milatec.tab.control.payui.PayPwdView: six boxes
 * showing a dot per entered digit; the sixth digit hands the password to its InputCallBack.
 */
package com.milatec.tab.control.payui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayPwdView extends LinearLayout {

    public interface InputCallBack {
        void onInputFinish(String password);
    }

    static final int LENGTH = 6;
    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    private InputCallBack inputCallBack;

    public PayPwdView(Context context) {
        super(context);
        int size = Math.round(44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(20);
            boxes[i].setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, Color.LTGRAY);
            boxes[i].setBackground(border);
            addView(boxes[i], new LayoutParams(size, size));
        }
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    /** Adds a digit; the sixth one finishes the input. */
    public void input(String digit) {
        if (password.length() >= LENGTH) return;
        password.append(digit);
        boxes[password.length() - 1].setText("●");
        if (password.length() == LENGTH && inputCallBack != null) inputCallBack.onInputFinish(password.toString());
    }

    public void delete() {
        if (password.length() == 0) return;
        password.deleteCharAt(password.length() - 1);
        boxes[password.length()].setText("");
    }
}
