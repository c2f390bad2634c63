/*
 * Collects the SMS code for a withdrawal: it shows the amount and passes non-empty input to
 * SmsCodeListener on confirm. A 60-second countdown runs under the input; it starts on the first
 * show, and again on any show after it has finished or been stopped. onSucceed stops it and clears
 * the input. Confirm never closes the dialog itself.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberen.R;

/**
 * 提现短信验证：显示提现金额，输入短信验证码点确定回调 onCodeInput；验证码 60 秒有效倒计时
 */
public class SmsVerifyDialog extends SimpleDialog {

    public interface SmsCodeListener {
        void onCodeInput(String code);
    }

    private static final long COUNTDOWN_MS = 60 * 1000;

    private final EditText mCode;
    private final TextView mCountdown;
    private CountDownTimer mTimer;
    private SmsCodeListener mListener;

    public SmsVerifyDialog(Context context, String amount) {
        super(context);
        setTitleText(context.getString(R.string.views2_withdraw_title));
        // Runs before mCode exists, which works because setAmount only touches the message view.
        setAmount(amount);
        mCode = new EditText(context);
        mCode.setHint(R.string.views2_sms_hint);
        mCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        mContent.addView(mCode, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mCountdown = new TextView(context);
        mContent.addView(mCountdown, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mCode.getText().toString().trim();
                if (!TextUtils.isEmpty(code) && mListener != null) {
                    mListener.onCodeInput(code);
                }
            }
        });
    }

    /**
     * Routes the standard Dialog title into the layout's title view, since SimpleDialog turns the
     * window title off.
     */
    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    public void setAmount(String amount) {
        // The amount is formatted into a string resource, so its wording and placement come from
        // that resource.
        setMessageText(getContext().getString(R.string.views2_withdraw_amount, amount));
    }

    public void setSmsCodeListener(SmsCodeListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // A running timer is kept on later shows, so showing the dialog again does not reset the
        // remaining time.
        if (mTimer == null) {
            startCountdown();
        }
    }

    private void startCountdown() {
        mTimer = new CountDownTimer(COUNTDOWN_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 42500 ms left shows 42.
                mCountdown.setText(getContext().getString(R.string.views2_sms_countdown, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mCountdown.setText(R.string.views2_sms_expired);
                // Clearing the field lets the next show() start a fresh countdown.
                mTimer = null;
            }
        }.start();
    }

    public void stopCountdown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Empties the countdown text; a later show() restarts the timer because mTimer is now
        // null.
        mCountdown.setText("");
    }

    public void resetCode() {
        mCode.setText("");
    }

    /** 提现成功：停止倒计时并清空输入 */
    public void onSucceed() {
        stopCountdown();
        resetCode();
    }
}
