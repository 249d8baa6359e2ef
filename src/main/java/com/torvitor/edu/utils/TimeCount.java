/*
 * Countdown that relabels a TextView on each tick and re-enables it when the time runs out.
 */
package com.torvitor.edu.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取短信验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复可点。
 */
public class TimeCount extends CountDownTimer {

    private TextView button;

    public TimeCount(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Adding 999 rounds up, so 59500 ms left shows 60 rather than 59, and any positive
        // remainder shows at least 1.
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取验证码");
        button.setClickable(true);
    }
}
