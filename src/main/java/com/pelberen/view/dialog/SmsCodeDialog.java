/*
 * Asks the server to text a code and then to verify the code typed in, reporting success through
 * SmsCodeCallback. Both requests carry the tel and enstr values from UserStore and answer on their
 * own Handler. reply() turns each answer into JSON and shows any error text in a toast. The dialog
 * does not close on success; the callback owner decides what happens next.
 */
package com.pelberen.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelberen.R;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.SmsCountDownTimer;
import com.pelberen.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码框：给当前账号的手机号发验证码，输入后点确定由服务器校验，校验通过回调 onVerified(验证码)
 */
public class SmsCodeDialog extends SimpleDialog {

    public interface SmsCodeCallback {
        void onVerified(String smsCode);
    }

    private final Context mContext;
    private final EditText mCode;
    private final Button mGetCode;
    private SmsCodeCallback mCallback;

    public SmsCodeDialog(Context context) {
        super(context);
        mContext = context;
        setTitleText(context.getString(R.string.views2_sms_verify));
        mMessage.setVisibility(View.GONE);
        mCode = new EditText(context);
        mCode.setHint(R.string.views2_sms_hint);
        mCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        mContent.addView(mCode, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mGetCode = new Button(context);
        mGetCode.setText(R.string.screens_get_sms);
        mContent.addView(mGetCode, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each tap sends a new request; only a successful reply starts a countdown on this button.
        mGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("tel", UserStore.getTel(mContext));
                params.put("enstr", UserStore.getEnstr(mContext));
                ApiClient.getInstance().sendSmsCode(params, mSendHandler);
            }
        });
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input sends nothing and keeps the dialog open, because this listener
                // replaces the default dismiss.
                String code = mCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("tel", UserStore.getTel(mContext));
                params.put("checksms", code);
                params.put("enstr", UserStore.getEnstr(mContext));
                // The result arrives on mCheckHandler, which calls the callback only for status
                // 1000.
                ApiClient.getInstance().checkSms(params, mCheckHandler);
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so both handlers exist when the click
     * listeners are wired. Created without a Looper, they handle messages on the thread that
     * builds the dialog.
     */
    private final Handler mSendHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            JSONObject json = reply(msg);
            // Only status 1000 counts as sent; other statuses have already had their data text
            // shown by reply().
            if (json != null && json.optInt("status") == 1000) {
                new SmsCountDownTimer(60000, 1000, mGetCode, "", "").start();
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    private final Handler mCheckHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            JSONObject json = reply(msg);
            if (json != null && json.optInt("status") == 1000 && mCallback != null) {
                // The code is read from the input field again at reply time rather than taken from
                // the request.
                mCallback.onVerified(mCode.getText().toString().trim());
            }
            return false;
        }
    });

    /** The reply as JSON, its message shown when it is not a success; null on a network failure. */
    private JSONObject reply(Message msg) {
        // A failed request and a reply reaching an Activity that is finishing both end in the same
        // network-error toast and a null result, so callers only test for null.
        if (msg.what != ApiClient.SUCCESS || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            ToastUtils.show("网络连接错误");
            return null;
        }
        try {
            JSONObject json = new JSONObject((String) msg.obj);
            // A non-success status still returns the JSON so callers can check status themselves;
            // its data field holds the text shown.
            if (json.optInt("status") != 1000) {
                ToastUtils.show(json.optString("data"));
            }
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    public void setCallback(SmsCodeCallback callback) {
        mCallback = callback;
    }

    /** Clears the typed code. */
    public void reset() {
        mCode.setText("");
    }
}
