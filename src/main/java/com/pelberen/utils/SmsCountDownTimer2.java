/*
 * Offers SmsCountDownTimer under another class name; the constructor passes every argument
 * straight up, so the behaviour is identical.
 */
package com.pelberen.utils;

import android.widget.TextView;

/**
 * 获取验证码按钮倒计时（第二组名称），与 SmsCountDownTimer 相同。
 */
public class SmsCountDownTimer2 extends SmsCountDownTimer {

    public SmsCountDownTimer2(long millisInFuture, long countDownInterval, TextView view, String tickText,
                              String finishText) {
        super(millisInFuture, countDownInterval, view, tickText, finishText);
    }
}
