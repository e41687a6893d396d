/*
 * Robolectric tests of the TimeUtils countdown and of StringUtils parsing and comparison. The
 * countdown writes two-digit hours, minutes and seconds into three TextViews and calls a finish
 * listener. It moves only as the test idles the main looper by a stated time, so each assertion
 * sees the display at a known moment. The parsing cases pin which string shapes give a number and
 * which give zero.
 */
package com.milatec.kubusi.utils;

import android.app.Application;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The countdown and number rules that order, seckill and group screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsRulesTest {

    /**
     * The three views are handed to TimeUtils. shown() joins them into the "hh:mm:ss" form that
     * the assertions compare.
     */
    private final TextView hour = new TextView(RuntimeEnvironment.getApplication());
    private final TextView minute = new TextView(RuntimeEnvironment.getApplication());
    private final TextView second = new TextView(RuntimeEnvironment.getApplication());

    private String shown() {
        return hour.getText() + ":" + minute.getText() + ":" + second.getText();
    }

    @Test
    public void countdownShowsPaddedHoursMinutesSecondsAndFinishesOnce() {
        TimeUtils timer = new TimeUtils(hour, minute, second);
        AtomicInteger finished = new AtomicInteger();
        timer.setOnFinishListener(finished::incrementAndGet);
        // The countdown runs for 3725 s. After 600 ms, 3724.4 s remain, which shows as 3724 s, or
        // 01:02:04.
        timer.start(3725_000L, true);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("01:02:04", shown());
        // Idling past the end must call the listener exactly once.
        ShadowLooper.idleMainLooper(3725_000L, TimeUnit.MILLISECONDS);
        assertEquals(1, finished.get());
    }

    @Test
    public void countdownToAPastEndFinishesAtOnceAndStopDoesNot() {
        TimeUtils timer = new TimeUtils(hour, minute, second);
        AtomicInteger finished = new AtomicInteger();
        timer.setOnFinishListener(finished::incrementAndGet);
        // Because the end time is already one second past, start finishes inside the call, with no
        // idling, and shows zeros.
        timer.start(System.currentTimeMillis() - 1000);
        assertEquals(1, finished.get());
        assertEquals("00:00:00", shown());

        timer.start(90_000L, true);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // After stop, the views read 00:00:00 rather than the 00:01:29 left at 600 ms, and the
        // finish count stays at 1 through the long idle.
        timer.stop();
        ShadowLooper.idleMainLooper(200_000L, TimeUnit.MILLISECONDS);
        assertEquals("00:00:00", shown());
        assertEquals(1, finished.get());

        // A past end given while a countdown runs ends that countdown too.
        timer.start(90_000L, true);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        timer.start(System.currentTimeMillis() - 1000);
        ShadowLooper.idleMainLooper(200_000L, TimeUnit.MILLISECONDS);
        assertEquals("00:00:00", shown());
        // The count rises from 1 to 2 only: one finish for the past end, and none later from the
        // replaced 90 s countdown.
        assertEquals(2, finished.get());
    }

    @Test
    public void numbersParseOnlyInTheirAcceptedShapes() {
        // A leading plus is accepted, while a decimal or a bare sign gives 0. 13800138000 is above
        // the int maximum of 2147483647, so it also gives 0.
        assertEquals(12, StringUtils.str2int("+12"));
        assertEquals(0, StringUtils.str2int("1.5"));
        assertEquals(0, StringUtils.str2int("-"));
        assertEquals(0, StringUtils.str2int("13800138000"));
        assertEquals(-7L, StringUtils.str2long("-7"));
        assertEquals(0L, StringUtils.str2long("+"));
        // A trailing dot parses, while a minus sign or a leading zero before the integer part
        // gives 0.
        assertEquals(3f, StringUtils.str2float("3."), 0f);
        assertEquals(0f, StringUtils.str2float("-1"), 0f);
        assertEquals(0f, StringUtils.str2float("01.5"), 0f);
        // A string of blanks equals the empty string, but null never equals a non-null string.
        assertTrue(StringUtils.equals("  ", ""));
        assertFalse(StringUtils.equals(null, "x"));
    }
}
