/*
 * Handles the token results and page click events of the one-click verification SDK for one
 * AuthLoginActivity. When the page opens it dismisses the loading dialog. On success it closes the
 * page and passes the token to AuthLoginPost. On failure, or when the custom control is clicked,
 * it can fall back to the phone-number login screen.
 */
package app.login.auth;

import android.content.Context;

import com.pelberen.ui.login.AuthLoginActivity;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMCustomInterface;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import org.json.JSONException;
import org.json.JSONObject;

import debug.DebugLog;

public final class AuthTokenListener implements UMTokenResultListener, UMCustomInterface, UMAuthUIControlClickListener {

    public final AuthLoginActivity activity;

    public AuthTokenListener(AuthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenSuccess(String data) {
        try{
            // Both codes are checked against the same parsed result, and any exception is printed
            // and swallowed, so the activity is left as it was.
            UMTokenRet ret = UMTokenRet.fromJson(data);
            if("600001".equals(ret.getCode())){
                activity.dismissLoadingDialog();
                DebugLog.log("唤起授权页成功："+data);
            }
            if("600000".equals(ret.getCode())){
                DebugLog.log("获取token成功："+data);
                activity.mPhoneNumberAuthHelper.quitLoginPage();
                activity.AuthLoginPost(ret.getToken());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onTokenFailed(String data) {
        DebugLog.log("获取token失败：" + data);
        try{
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            // Every failure closes the page and finishes the activity. Codes other than 700000
            // also show the message with a prompt to switch login method and open phone login.
            if(!"700000".equals(code)){
                com.bumptech.glide.ToastUtils.show(msg+"，请切换其他登录方式");
                activity.startTelLogin();
            }
            activity.mPhoneNumberAuthHelper.quitLoginPage();
            activity.finish();
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(String code, Context context, String data) {
        DebugLog.log(code + data);
        try{
            JSONObject jsonObject = new JSONObject(data);
            // Only 700003 is handled, copying the checkbox state from the JSON into isChecked.
            // Other codes are only logged.
            switch (code){
                case "700003":
                    activity.isChecked=jsonObject.optBoolean("isChecked");
                    break;
            }
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(Context context) {
        activity.startTelLogin();
    }
}
