/*
 * Runs an on-screen countdown in hours, minutes and seconds across three TextViews. start converts
 * an end timestamp or a duration into the milliseconds left and replaces any running timer. The
 * inner Timer rewrites the three fields on each tick and calls the listener at the end. stop
 * cancels the timer and shows 00 in every field without calling the listener.
 */
package com.milatec.kubusi.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeUtils {
    private Timer timer;
    private TextView hour;
    private TextView minute;
    private TextView second;
    private OnFinishListener listener;

    public TimeUtils(TextView hour,TextView minute, TextView second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /**
     * 停止计时
     */
    public void stop() {
        if (null != timer){
            timer.cancel();
            timer = null;
        }
        hour.setText("00");
        minute.setText("00");
        second.setText("00");
    }

    /**
     * 开始计时
     *
     * @param time     结束时间戳
     */
    public void start(long time) {
        start(time, false);
    }

    /**
     * 开始计时
     *
     * @param time     相对时间长度或绝对时间戳
     * @param relative 是否相对时间; true 相对时间; false 绝对时间戳
     */
    public void start(long time, boolean relative) {
        // An absolute end time becomes the milliseconds left; e.g. an end 90000 ms ahead of now
        // gives 90000.
        if (!relative) time -= System.currentTimeMillis();

        // Cancelling first means only one countdown writes to the views at a time.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (0 < time) {
            timer = new Timer(time);
            timer.start();
        } else {
            // An end time already reached finishes at once, and the listener runs before the
            // fields are set to 00.
            if (null != listener) listener.onFinished();
            hour.setText("00");
            minute.setText("00");
            second.setText("00");
        }
    }
    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * 对时间字符串进行补零处理
     *
     * @param time 待补零的时间字符串
     */
    private String padZero(String time) {
        // Pads one-character values only; "7" becomes "07", while hour counts of 100 or more keep
        // their full length.
        return 1 >= time.length() ? "0" + time : time;
    }

    private class Timer extends CountDownTimer {

        public Timer(long time) {
            // Ticks twice per second, while the display shows whole seconds, so each value is
            // usually written about twice.
            super(time, 500);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncates to whole seconds; e.g. 3725500 ms gives 3725 s and 62 min, shown as 01, 02
            // and 05.
            long second_l = millisUntilFinished / 1000;
            long minute_l = second_l / 60;

            hour.setText(padZero(minute_l / 60 + ""));
            minute.setText(padZero(minute_l % 60 + ""));
            second.setText(padZero(second_l % 60 + ""));
        }

        @Override
        public void onFinish() {
            // The fields keep the last tick's values here; only stop, or a start with no time
            // left, sets them to 00.
            if (null != listener) listener.onFinished();
        }
    }

    public interface OnFinishListener {
        void onFinished();
    }

}
