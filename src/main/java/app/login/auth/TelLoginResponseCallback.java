/*
 * Handles successful responses for TelLoginActivity, with the constructor's type choosing how the
 * JSON body is read. Type 0 forwards the WX access_token and openid to getUerInfo, and type 1
 * starts the SMS countdown. Type 2 stores the login token and closes the login screens. Any other
 * type does the same only when the account has a bound mobile, otherwise opening TelBindActivity
 * with the token. A body that is not valid JSON becomes a RuntimeException.
 */
package app.login.auth;

import common.JsonCallback2;
import android.app.Activity;
import android.content.Intent;

import com.pelberen.ui.login.AuthLoginActivity;
import com.pelberen.ui.login.TelBindActivity;
import com.pelberen.ui.login.TelLoginActivity;
import com.lzy.okgo.model.Response;
import com.umeng.umverify.UMVerifyHelper;


import org.json.JSONException;
import org.json.JSONObject;

import app.order.listeners.TextCountdownTimer;

public final class TelLoginResponseCallback extends JsonCallback2 {
    public final TelLoginActivity activity;
    public final int type;

    public TelLoginResponseCallback(TelLoginActivity activity, Activity activity1,int type) {
        super(activity1, 0);
        this.type=type;
        this.activity=activity;
    }

    @Override
    public void onSuccess(Response response) {
        switch (type){
            case 0://WX
                try{
                    JSONObject jsonObject = new JSONObject((String) response.body());
                    // Neither value is stored here, and no code field is checked in this branch.
                    activity.getUerInfo(jsonObject.optString("access_token"),jsonObject.optString("openid"));
                }catch (JSONException e){
                    throw new RuntimeException(e);
                }
            break;
            case 1://SMS
                String responsex= (String) response.body();
                try{
                    JSONObject jsonObject = new JSONObject(responsex);
                    int code =jsonObject.optInt("code");
                    // The countdown on activity_tel_login_sms_send starts only when code is 0. Any
                    // other code shows the server message instead.
                    if(code==0){
                        com.bumptech.glide.ToastUtils.show("验证码已发送");
                        TextCountdownTimer timer = new TextCountdownTimer(activity.activity_tel_login_sms_send);
                        timer.start();
                    }else {
                        com.bumptech.glide.ToastUtils.show(jsonObject.optString("message"));
                    }
                }catch (JSONException e){
                    throw new RuntimeException(e);
                }
                break;
            case 2:
                String responsex3= (String) response.body();
                try{
                    JSONObject jsonObject = new JSONObject(responsex3);
                    int code =jsonObject.optInt("code");
                    if(code==0){
                        // The token, the logged-in mark and expires_in are all taken from the data
                        // object and saved before any screen closes.
                        com.bumptech.glide.AppUtils.saveToken(activity, jsonObject.optJSONObject("data").optString("access_token"));
                        com.bumptech.glide.AppUtils.markLoggedIn(activity);
                        com.bumptech.glide.AppUtils.saveExpiresIn(activity, jsonObject.optJSONObject("data").optInt("expires_in"));
                        // The activity is finished before the toast and openLoginTarget, which
                        // still receive it as a context.
                        activity.finish();
                        // Also closes the one-click login screen if its static instance is still
                        // set, quitting its SDK page first when a helper exists.
                        if (AuthLoginActivity.intance != null) {
                            UMVerifyHelper loginUMHelper = AuthLoginActivity.intance.getLoginUMHelper();
                            if (loginUMHelper != null) {
                                loginUMHelper.quitLoginPage();
                            }
                            AuthLoginActivity.intance.finish();
                        }
                        com.bumptech.glide.ToastUtils.show("登录成功");
                        com.bumptech.glide.AppUtils.openLoginTarget(activity, activity.bundle);
                    }else {
                        com.bumptech.glide.ToastUtils.show(jsonObject.optString("message"));
                    }
                }catch (JSONException e){
                    throw new RuntimeException(e);
                }
                break;
            default:
                String responsex2= (String) response.body();
                try{
                    JSONObject jsonObject = new JSONObject(responsex2);
                    int code =jsonObject.optInt("code");
                    if(code==0){
                        String token =jsonObject.optJSONObject("data").optString("access_token");
                        boolean is_bind_mobile = jsonObject.optJSONObject("data").optBoolean("is_bind_mobile");
                        // With a bound mobile this repeats the type 2 success steps using the same
                        // token.
                        if(is_bind_mobile){
                            com.bumptech.glide.AppUtils.saveToken(activity, token);
                            com.bumptech.glide.AppUtils.markLoggedIn(activity);
                            com.bumptech.glide.AppUtils.saveExpiresIn(activity, jsonObject.optJSONObject("data").optInt("expires_in"));
                            activity.finish();
                            if (AuthLoginActivity.intance != null) {
                                UMVerifyHelper loginUMHelper = AuthLoginActivity.intance.getLoginUMHelper();
                                if (loginUMHelper != null) {
                                    loginUMHelper.quitLoginPage();
                                }
                                AuthLoginActivity.intance.finish();
                            }
                            com.bumptech.glide.ToastUtils.show("登录成功");
                            com.bumptech.glide.AppUtils.openLoginTarget(activity, activity.bundle);
                        }else {
                            // Without a bound mobile nothing is saved. If there is no bundle, the
                            // token goes to TelBindActivity as a plain access_token extra.
                            // Otherwise it goes inside the bundle sent as startactivity_data,
                            // along with startactivity_class_name.
                            Intent intent2 = new Intent(activity, TelBindActivity.class);
                            if (activity.bundle == null) {
                                intent2.putExtra("access_token", token);
                            } else {
                                // This writes into the activity's own bundle, so the token stays
                                // in it afterwards.
                                activity.bundle.putString("access_token", token);
                                String className = activity.bundle.getString("startactivity_class_name");
                                activity.bundle.putString("startactivity_class_name", className);
                                intent2.putExtra("startactivity_data", activity.bundle);
                            }
                            activity.startActivity(intent2);
                        }
                    }else {
                        com.bumptech.glide.ToastUtils.show(jsonObject.optString("message"));
                    }
                }catch (JSONException e){
                    throw new RuntimeException(e);
                }
        }
    }
}
