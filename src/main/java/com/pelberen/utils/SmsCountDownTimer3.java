/*
 * Offers CountDownButtonUtils under another class name, passing the activity, duration, interval
 * and target view straight to its constructor.
 */
package com.pelberen.utils;

import android.app.Activity;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时（第三组名称），与 CountDownButtonUtils 相同。
 */
public class SmsCountDownTimer3 extends CountDownButtonUtils {

    public SmsCountDownTimer3(Activity activity, long millisInFuture, long countDownInterval, TextView view) {
        super(activity, millisInFuture, countDownInterval, view);
    }
}
