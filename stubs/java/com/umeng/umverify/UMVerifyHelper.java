// Stand-in for UMeng's UMVerifyHelper (one-click carrier login; the SDK is not served and no carrier
// check runs here). getLoginToken always reports onTokenFailed with a "not available" code and
// message, on the main looper, so the app falls back to its SMS login; there is no login page to quit.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMTokenResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UMVerifyHelper {

    public static final String CODE_NOT_AVAILABLE = "600010";

    private final UMTokenResultListener tokenListener;

    private UMVerifyHelper(UMTokenResultListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void getLoginToken(Context context, int timeout) {
        final String result;
        try {
            result = new JSONObject()
                    .put("code", CODE_NOT_AVAILABLE)
                    .put("msg", "本机号码一键登录不可用")
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (tokenListener != null) {
                    tokenListener.onTokenFailed(result);
                }
            }
        });
    }

    public void quitLoginPage() {
    }
}
