/*
 * Second step of changing the account's phone number: the user types a new number, requests an SMS
 * code for it, then submits both. Get code validates and encrypts the number and passes it to
 * ApiClient.sendCheckSms. The reply comes back through smsHandler, which starts a 60-second
 * countdown on the button when it succeeds. Bind validates both inputs and posts them with the
 * stored encrypted user string. A status of 1000 opens the result screen and closes this one. Each
 * request shows the loading dialog first, and the callback or handler that receives the reply
 * dismisses it.
 */
package com.pelberen.activity.mine.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.CheckSmsData;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.SmsCountDownTimer;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.encrypt.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换用户绑定手机
 * 输入新手机号
 */

public class PersonalBindNewPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read separately by the code request and by the bind submit, so the user may change the
     * number between the two and each use is validated on its own.
     */
    private EditText edtPhoneNew;
    private EditText edtSms;
    private Button btnGetCode;

    @Override
    public void initView() {
        setContentView(R.layout.activity_personal_bind_new_phone);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_back_title_name)).setText("");
        // Kept as a field because smsHandler hands this button to the countdown timer.
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnGetCode.setOnClickListener(this);
        edtPhoneNew = (EditText) findViewById(R.id.edt_input);
        edtSms = (EditText) findViewById(R.id.edt_sms);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.btn_bind:
                String phoneNew = edtPhoneNew.getText().toString();
                String sms = edtSms.getText().toString();
                // The phone number is checked before the code, and each failed check returns
                // early, so no request is sent and no loading dialog is shown.
                if (!StringUtils.isPhoneNumber(phoneNew)) {
                    ToastUtils.showToast("请检查手机号码是否正确");
                    return;
                }
                if (StringUtils.isEmpty(sms)) {
                    ToastUtils.showToast("");
                    return;
                }
                changeUserTel(phoneNew, sms);
                break;
            case R.id.btn_get_code:
                getCheckSms();
                break;
            default:
                break;
        }
    }

    private void changeUserTel(String phoneNew, String sms) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // The user's encrypted string from UserStore goes with every change request alongside the
        // new number and the typed code.
        map.put("enstr", UserStore.getEncryptedStr(getApplicationContext()));
        map.put("", phoneNew);
        map.put("sms_code", sms);
        HttpUtils.post("https://api.service.example/v9_6/User/chTel", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean success) {
                com.orhanobut.logger.Logger.d("" + data.toString());
                PersonalBindNewPhoneActivity.this.dismissLoadingDialog();
                // success reflects the transport result; the business result is the JSON "status"
                // field checked below.
                if (success) {
                    try {
                        JSONObject object = new JSONObject((String) data);
                        com.orhanobut.logger.Logger.d("" + object);
                        // optInt yields 0 when "status" is missing, so only an explicit 1000
                        // counts as success; on 1000 the server's "data" text is shown, then the
                        // result screen replaces this one.
                        if (object.optInt("status") == 1000) {
                            ToastUtils.showToast("" + object.optString("data"));
                            Intent intent = new Intent(PersonalBindNewPhoneActivity.this, PersonalPhoneBindResultActivity.class);
                            PersonalBindNewPhoneActivity.this.startActivity(intent);
                            PersonalBindNewPhoneActivity.this.finish();
                        } else {
                            ToastUtils.showToast("" + object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast("");
                }
            }
        }, map);
    }

    /**
     * Created in a field initializer, so the handler uses the looper of the thread building the
     * activity, the main thread for activities, and the callback runs there.
     */
    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what == 1000 is treated as a delivered reply with the body string in obj; any other
            // what gets the generic failure toast.
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getInt throws JSONException when "status" is absent or not a number, which
                    // lands in the catch below instead of treating the reply as a failure status.
                    if (jsonObject.getInt("status") == 1000) {
                        ToastUtils.showToast("验证码已发送");
                        SmsCountDownTimer smsCountDownTimer;
                        // 60000 ms total with 1000 ms ticks gives sixty one-second steps on
                        // btnGetCode; a new timer is created for each successful send.
                        smsCountDownTimer = new SmsCountDownTimer(60000L, 1000L, btnGetCode, "", "");
                        smsCountDownTimer.start();
                    } else {
                        String string = jsonObject.optString("data");
                        // Server messages under 3 characters are replaced by a fixed toast: "ok"
                        // (length 2) is not shown, while "abc" (length 3) is.
                        if (string.length() < 3) {
                            ToastUtils.showToast("");
                        } else {
                            ToastUtils.showToast(string);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast("");
            }
            // Runs on every path, JSON errors included, since the catch does not return.
            dismissLoadingDialog();
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });


    /**
     * 获取验证码
     */
    private void getCheckSms() {
        showLoadingDialog();
        try {
            //手机号正确
            if (StringUtils.isPhoneNumber(edtPhoneNew.getText().toString())) {
                // This key marks the new-number step; the first step sends
                // MESSAGE_MOBILE_CHANGE_OLD for the current number.
                String key = "MESSAGE_MOBILE_CHANGE_NEW";
                String phone = EncryptUtils.encrypt(edtPhoneNew.getText().toString(), "");
                CheckSmsData checksms = new CheckSmsData(phone, key);
                ApiClient.getInstance().sendCheckSms(checksms, smsHandler, this);
            } else {
                dismissLoadingDialog();
                ToastUtils.showToast("请检查手机号码是否正确");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
