/*
 * Drives a verification-code button from an Android CountDownTimer: each tick disables the
 * TextView and writes the seconds left, and onFinish enables it again with the finish text.
 */
package com.pelberen.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复可点并显示 finishText。
 */
public class SmsCountDownTimer extends CountDownTimer {

    private final TextView view;
    private final String tickText;
    private final String finishText;

    /**
     * @param tickText   计时中秒数前的文字，可为空
     * @param finishText 结束后的文字，为空时用 "重新获取"
     */
    public SmsCountDownTimer(long millisInFuture, long countDownInterval, TextView view, String tickText,
                             String finishText) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        // A null tick text becomes empty, so the label reads "59s" instead of "null59s".
        this.tickText = tickText == null ? "" : tickText;
        this.finishText = finishText == null || finishText.length() == 0 ? "重新获取" : finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        // Integer division truncates: 59999 ms left shows 59s, and anything under 1000 ms shows 0s
        // until onFinish runs.
        view.setText(tickText + (millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText(finishText);
    }
}
