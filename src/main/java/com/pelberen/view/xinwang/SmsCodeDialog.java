/*
 * A dialog that asks for an SMS code. The message shows the amount and the masked phone number. An
 * EditText added to the content area takes the code, and confirm passes order, msgCodeId and the
 * trimmed code to the listener.
 */
package com.pelberen.view.xinwang;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelberen.R;
import com.pelberen.view.dialog.SimpleDialog;

/**
 * 支取短信验证：显示金额和接收短信的手机号，输入验证码点确定，连同订单号、短信编号一起回调
 */
public class SmsCodeDialog extends SimpleDialog {

    public interface OnSmsConfirmListener {
        void onSmsConfirm(String order, String msgCodeId, String sms);
    }

    private final EditText mCode;
    private OnSmsConfirmListener mListener;

    public SmsCodeDialog(Context context, String amount, final String order, final String msgCodeId, String telephone) {
        super(context);
        setTitleText(context.getString(R.string.views2_sms_verify));
        setMessageText(context.getString(R.string.views2_draw_sms_info, amount, maskPhone(telephone)));
        mCode = new EditText(context);
        mCode.setHint(R.string.views2_sms_hint);
        // A number input type brings up a numeric keyboard.
        mCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        mContent.addView(mCode, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed. Empty input or a missing listener makes confirm do nothing,
                // and this handler never dismisses the dialog.
                String sms = mCode.getText().toString().trim();
                if (!TextUtils.isEmpty(sms) && mListener != null) {
                    mListener.onSmsConfirm(order, msgCodeId, sms);
                }
            }
        });
    }

    /**
     * Masks only strings of exactly 11 characters: "12345678901" becomes "123****8901". Null
     * becomes an empty string, and any other length is returned unchanged.
     */
    private static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public void setOnSmsConfirmListener(OnSmsConfirmListener listener) {
        mListener = listener;
    }
}
