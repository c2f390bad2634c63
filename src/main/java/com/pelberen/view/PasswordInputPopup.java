/*
 * Bottom sheet for entering a 6-digit trade or withdrawal password through PswInputView. Each
 * input change is checked, and once the length reaches 6 the popup closes, then calls the three
 * completion callbacks in order with isFinished true. Cancel only closes the sheet; forget
 * password closes it and calls both forget callbacks. All listener methods are empty defaults, so
 * callers override only the names they use. show() places the sheet at the bottom of the activity
 * window.
 */
package com.pelberen.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelberen.R;

/**
 * 交易密码输入框：6 位密码输满后回调输入完成 (isFinished = true)，忘记密码按钮回调忘记密码
 */
public class PasswordInputPopup extends PopupWindow {

    /** 各页面用的回调名字不同，这里都会收到 */
    public interface PasswordInputListener {
        default void onInputComplete(String psw, boolean isFinished) {
        }

        default void onPasswordInput(String psw, boolean isFinished) {
        }

        default void onInputFinish(String psw, boolean isFinished) {
        }

        default void onForgetPassword(View v) {
        }

        default void onForgetPwdClick(View v) {
        }
    }

    public static final int TYPE_WITHDRAW = 1;
    public static final int TYPE_PAY = 2;

    private final Context mContext;

    /**
     * @param type 1 提现，2 支付（只影响标题）
     */
    public PasswordInputPopup(Context context, final PasswordInputListener listener, int type) {
        super(context);
        // Kept for show(), which needs an Activity to reach the window's decor view.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_password_input, null);
        TextView title = (TextView) view.findViewById(R.id.popup_pwd_title);
        // Only TYPE_WITHDRAW picks the withdraw title; any other value, not just 2, gets the
        // trade-password title.
        title.setText(type == TYPE_WITHDRAW ? R.string.views2_input_withdraw_pwd : R.string.views2_input_trade_pwd);
        PswInputView input = (PswInputView) view.findViewById(R.id.popup_pwd_input);
        input.setInputCallBack(new PswInputView.InputCallback() {
            @Override
            public void onInput(String pwd) {
                // Shorter input is ignored; PswInputView's length filter keeps the text at most 6
                // characters with its default length.
                if (pwd.length() == 6) {
                    // Dismissing first means that a callback which opens another screen or dialog
                    // runs with this sheet already gone.
                    dismiss();
                    listener.onInputComplete(pwd, true);
                    listener.onPasswordInput(pwd, true);
                    listener.onInputFinish(pwd, true);
                }
            }
        });
        view.findViewById(R.id.popup_pwd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.popup_pwd_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onForgetPassword(v);
                listener.onForgetPwdClick(v);
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Resize mode together with INPUT_METHOD_NEEDED keeps the soft keyboard up and pushes the
        // sheet above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        input.requestFocus();
    }

    /** 在页面底部弹出 */
    public void show() {
        // With a context that is not an Activity, show() does nothing.
        if (mContext instanceof Activity) {
            showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
