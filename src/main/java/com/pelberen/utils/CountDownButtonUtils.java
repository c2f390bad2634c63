/*
 * Delegates counting to SmsCountDownTimer, passing empty strings for its two text arguments, and
 * ties the timer to an activity.
 */
package com.pelberen.utils;

import android.app.Activity;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时（旧支付密码页面用），与 SmsCountDownTimer 相同；页面关闭后停止计时。
 */
public class CountDownButtonUtils extends SmsCountDownTimer {

    private final Activity activity;

    public CountDownButtonUtils(Activity activity, long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval, view, "", "");
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Once the activity is finishing, the timer is cancelled and this tick is not passed to
        // the parent, so no further ticks are delegated.
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        super.onTick(millisUntilFinished);
    }
}
