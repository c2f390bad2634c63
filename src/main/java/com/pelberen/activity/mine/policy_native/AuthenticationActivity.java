/*
 * Runs an SMS check before the user may bind an e-mail address. The phone number arrives as the
 * "telphone" intent extra and is shown masked. "Get code" sends the encrypted number through
 * ApiClient, and the reply comes back on smsHandler, which starts a 60-second resend countdown.
 * "Check" posts the typed code. On status 1000 it opens BindEmailActivity and forwards that
 * screen's result to whoever started this one.
 */
package com.pelberen.activity.mine.policy_native;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.CheckSmsData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.SmsCountDownTimer;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.encrypt.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {
    private String telphone;
    private Button btnGetSms;
    private EditText edit_sms;

    @Override
    public void initView() {
        setContentView(R.layout.activity_authentication);

        // telphone may be null; the masking below and the phone check in onClick both guard
        // against that before using it.
        telphone = getIntent().getStringExtra("telphone");
        com.orhanobut.logger.Logger.d("telphone = " + telphone);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        TextView tv_back = (TextView) findViewById(R.id.tv_back_title_name);
        tv_back.setText("");

        findViewById(R.id.btn_check_policy).setOnClickListener(this);
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        if (!StringUtils.isEmpty(telphone)) {
            // Keeps the first three and last four characters, so "12345678901" is shown as
            // "123****8901". Strings shorter than four characters would make the substring calls
            // throw.
            String h = telphone.substring(0, 3);
            String t = telphone.substring(telphone.length() - 4, telphone.length());
            tv_phone.setText("验证码发送至" + h + "****" + t);
        }

        btnGetSms = (Button) findViewById(R.id.btn_get_sms);
        btnGetSms.setOnClickListener(this);
        edit_sms = (EditText) findViewById(R.id.edit_sms);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.btn_get_sms:
                // The code request is sent only for a string that StringUtils accepts as a phone
                // number. Otherwise a toast is shown and focus moves to the code field.
                if (StringUtils.isPhoneNumber(telphone)) {
                    getCheckSms();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AuthenticationActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                            edit_sms.requestFocus();
                        }
                    });
                }
                break;
            case R.id.btn_check_policy:
                String sms = edit_sms.getText().toString().trim();
                // The code is trimmed first, so input made only of spaces counts as empty and no
                // request is sent.
                if (TextUtils.isEmpty(sms)) {
                    ToastUtils.show("");
                    return;
                } else {
                    checkCheckSms(sms);
                }
                break;
        }
    }

    /**
     * Posts the phone, the fixed keyword MESSAGE_EMAIL_BIND and the typed code. Only status 1000
     * moves on. Any other status shows the server's "data" text, and a failed request shows a
     * generic toast.
     */
    private void checkCheckSms(String sms) {
        Map<String, String> map = new HashMap<>();
        map.put("", telphone);
        map.put("keyword", "MESSAGE_EMAIL_BIND");
        map.put("checksms", sms);
        map.put("platform", "2");
        map.put("api_version", "");
        map.put("app_version", AppUtils.getAppVersion(AuthenticationActivity.this));
        // only the parameter names are logged, the values hold the phone and the sms code
        com.orhanobut.logger.Logger.d(map.keySet().toString());
        HttpUtils.post("https://newapi.policyapp.example/v9_6/user/check_sms", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                if (flag) {
                    try {
                        JSONObject jb = new JSONObject((String) obj);
                        com.orhanobut.logger.Logger.d(jb + "");
                        int status = jb.optInt("status");
                        if (status == 1000) {
                            Intent intent = new Intent(AuthenticationActivity.this, BindEmailActivity.class);
                            // FLAG_ACTIVITY_FORWARD_RESULT passes BindEmailActivity's setResult on
                            // to this activity's caller. That only works because this activity
                            // finishes right after starting it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            finish();
                        } else {
                            String message = jb.optString("data");
                            ToastUtils.show(message + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("");
                }
            }
        }, map);
    }

    /**
     * The loading dialog shown here is dismissed by smsHandler once the reply arrives.
     */
    private void getCheckSms() {
        showLoadingDialog();
        try {
            // The server receives the phone number only in encrypted form, packed into
            // CheckSmsData with the same keyword the check step uses.
            String enstr = EncryptUtils.encrypt(telphone, "");
            CheckSmsData data = new CheckSmsData(enstr, "MESSAGE_EMAIL_BIND");
            ApiClient.getInstance().sendRequest(data, smsHandler, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A message with what == 1000 carries the JSON reply in obj. Any other what counts as a failed
     * request. Returning false lets the Handler's own handleMessage run after this callback.
     */
    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String form = (String) msg.obj;
                com.orhanobut.logger.Logger.d("getCheckSms =验证码==== " + form);
                try {
                    JSONObject jb = new JSONObject(form);
                    int code = jb.getInt("status");
                    if (code == 1000) {
                        ToastUtils.show("验证码已发送");
                        // A total of 60000 ms with a 1000 ms tick gives 60 ticks on btnGetSms
                        // before the user can request again.
                        SmsCountDownTimer smsCountDownTimer = new SmsCountDownTimer(60000L, 1000L, btnGetSms, "", "");
                        smsCountDownTimer.start();
                    } else {
                        String data = jb.optString("data");
                        // A "data" text shorter than three characters is replaced by the generic
                        // toast, so an empty or near-empty server message is never shown.
                        if (data.length() < 3) {
                            ToastUtils.show("");
                        } else {
                            ToastUtils.show(data);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }

            // Runs after every branch, including a caught JSONException, so the dialog from
            // getCheckSms is always closed once a message arrives.
            dismissLoadingDialog();
            return false;
        }
    });

}
