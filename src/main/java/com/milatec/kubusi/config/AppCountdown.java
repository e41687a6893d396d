package com.milatec.kubusi.config;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.milatec.kubusi.R;
import com.milatec.kubusi.utils.ResourceUtils;

/**
 * 获取验证码倒计时: play() remembers the get-code button; start() keeps it disabled for 60 s
 * showing the seconds left, then enables it again with its text and colour restored.
 */
public class AppCountdown {

    private static final long SECONDS = 60;
    private TextView button;
    private CountDownTimer timer;

    public void play(TextView getCodeButton) {
        button = getCodeButton;
    }

    public void start() {
        stop();
        if (button == null) return;
        button.setEnabled(false);
        button.setTextColor(Color.GRAY);
        timer = new CountDownTimer(SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                timer = null;
                button.setEnabled(true);
                button.setTextColor(ResourceUtils.getColor(button.getContext(), R.color.clr_main));
                button.setText(R.string.str_get_verify_code);
            }
        }.start();
    }

    /** Cancels the countdown only; the caller restores the button. */
    public void stop() {
        if (timer != null) timer.cancel();
        timer = null;
    }
}
