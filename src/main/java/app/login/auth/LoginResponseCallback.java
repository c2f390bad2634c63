/*
 * Handles successful responses for several screens, choosing the branch by the type given at
 * construction and casting the shared BaseActivity to that branch's screen. Type 0 handles an SMS
 * code request on TelBindActivity. Types 1 and 2 parse WX user data for TelLoginActivity's login
 * or SettingActivity's bind. Any other type handles a sign-in on SignActivity, so the activity
 * passed must match the type.
 */
package app.login.auth;

import common.JsonCallback2;
import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.pelberen.BaseActivity;
import com.pelberen.bean.WXLoginUser;
import com.pelberen.ui.login.TelBindActivity;
import com.pelberen.ui.login.TelLoginActivity;
import com.pelberen.ui.mine.setting.SettingActivity;
import com.pelberen.ui.mine.sign.SignActivity;
import com.lzy.okgo.model.Response;

import event.DataRefreshEvent;

import dialog.SignSuccessDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.order.listeners.TextCountdownTimer;

import org.greenrobot.eventbus.EventBus;

public final class LoginResponseCallback extends JsonCallback2 {
    public final BaseActivity activity;
    /**
     * account means something different per branch: it is masked for display in type 0, passed
     * first to the post call in types 1 and 2, and handed to SignSuccessDialog otherwise.
     */
    public final int type;
    public final String account;

    public LoginResponseCallback(BaseActivity activity, Activity activity1, String account, int type) {
        super(activity1, 0);
        this.type=type;
        this.activity=activity;
        this.account=account;
    }

    @Override
    public void onSuccess(Response response) {
        switch (type){
            case 0://SMS
                String responsex= (String) response.body();
                try{
                    JSONObject jsonObject = new JSONObject(responsex);
                    int code =jsonObject.optInt("code");
                    if(code==0){
                        com.bumptech.glide.ToastUtils.show("验证码已发送");
                        StringBuilder sb = new StringBuilder(account);
                        // Masks characters 3 to 6, so 13812345678 is shown as 138****5678.
                        sb.replace(3, 7, "****");
                        ((TelBindActivity)activity).activity_bind_tel_sms_send_tip.setText("验证码已发送到"+sb.toString());
                        // The countdown on the send view starts only when code is 0. Any other
                        // code just shows the server message.
                        TextCountdownTimer timer = new TextCountdownTimer(((TelBindActivity)activity).activity_bind_tel_sms_send);
                        timer.start();
                    }else {
                        com.bumptech.glide.ToastUtils.show(jsonObject.optString("message"));
                    }
                }catch (JSONException e){
                    throw new RuntimeException(e);
                }
                break;
            case 1://WX
                WXLoginUser wxLoginUser = JSON.parseObject((String) response.body(), WXLoginUser.class);
                ((TelLoginActivity)activity).WxLoginPost(account, wxLoginUser.getNickname(), wxLoginUser.getHeadimgurl());
            break;
            case 2://WX bind
                WXLoginUser wxLoginUser2 = JSON.parseObject((String) response.body(), WXLoginUser.class);
                ((SettingActivity)activity).BindWXPost(account, wxLoginUser2.getNickname(), wxLoginUser2.getHeadimgurl());
                break;
            default://sign
                String responsex2= (String) response.body();
                try{
                    JSONObject jsonObject = new JSONObject(responsex2);
                    int code =jsonObject.optInt("code");
                    if(code==0){
                        SignSuccessDialog signSuccessDialog = new SignSuccessDialog((SignActivity)activity,account);
                        signSuccessDialog.show();
                        // A successful sign-in shows the dialog, posts a DataRefreshEvent and
                        // reloads the sign data. When sign_in_streak is 6, a UiAction is also
                        // posted 50 ms later.
                        EventBus.getDefault().post(new DataRefreshEvent());
                        if(((SignActivity)activity).sign_in_streak==6){
                            new Handler().postDelayed(new androidx.activity.UiAction(18, this), 50);
                        }
                        ((SignActivity)activity).LoadingDataGet();
                    }else {
                        com.bumptech.glide.ToastUtils.show(jsonObject.optString("message"));
                    }
                }catch (JSONException e){
                    throw new RuntimeException(e);
                }
                break;
        }
    }
}
