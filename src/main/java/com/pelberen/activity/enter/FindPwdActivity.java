/*
 * Asks for a phone number, requests an SMS code for it, checks the code with the server, and then
 * opens NewSetPwdActivity with the number and code. The get-code button validates the trimmed
 * number, stores it in tel and sends it encrypted. The enter button later sends the same stored
 * tel in plain form together with the typed code. Because of this, verification relies on an
 * earlier valid get-code tap having filled tel. Server replies arrive through two Handlers that
 * turn the JSON into toasts, a countdown or the page change.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.CheckSmsData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.SmsCountDownTimer;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.encrypt.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private static final String TAG = "3.2.0";

    private ImageView iv_delete_tel;
    private EditText ed_tel;
    private EditText ed_sms;
    private Button btn_getcheck;
    /**
     * Set only when the get-code tap passes the phone check; until then it stays null, and that
     * null goes into the verification request.
     */
    private String tel;
    @Override
    public void initData() {
        // Sets a white status bar with mode 1, presumably dark icons on the light background.
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white_ffffff), 0);

        StatusBarUtils.setLightMode(this, 1);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_enter_findpwd);
        iv_delete_tel = (ImageView) findViewById(R.id.login_sms_iv_deleteTel);
        iv_delete_tel.setOnClickListener(this);
        TextView tv_title = (TextView)findViewById(R.id.titleBar_back_rightText_tv_centerText);
        tv_title.setText("验证手机号码");
        ed_tel = (EditText) findViewById(R.id.setpassword_sms_edt_tel);
        ed_sms= (EditText) findViewById(R.id.setpassword_sms_edt_sms);
        ed_tel.addTextChangedListener(this);
        btn_getcheck=(Button) findViewById(R.id.setpassword_sms_btn_getCheckSms);
        btn_getcheck.setOnClickListener(this);
        Button btn_enter= (Button) findViewById(R.id.btn_sms_btn_enter);
        btn_enter.setOnClickListener(this);
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear icon shows from three characters up: "12" hides it, "123" shows it.
        if (ed_tel.getText().length()>2)
        {
            iv_delete_tel.setVisibility(View.VISIBLE);
        }
        else
        {
            iv_delete_tel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            case R.id.login_sms_iv_deleteTel:
                ed_tel.setText("");
                break;
            case R.id.setpassword_sms_btn_getCheckSms:
                // Trimmed before the check, so surrounding spaces neither fail the phone check nor
                // reach the server.
                tel = ed_tel.getText().toString().trim();
                if (StringUtils.isPhoneNumber(tel))
                {
                    try {
                        // Encryption can throw; the failure is only printed, and no request or
                        // toast follows.
                        getCheckSms(tel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    ToastUtils.showToast("请输入正确的手机号");
                }
                break;
            case R.id.btn_sms_btn_enter:
                checkCheckSms();
                break;
        }
    }

    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d(TAG, "sms---" + result);

                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("status") == 1000) {
                        ToastUtils.showToast("验证码已发送");
                        // Unlike the reset-password page, the 60-second countdown starts only
                        // after the server confirms the send, so a failed request leaves the
                        // button usable.
                        SmsCountDownTimer timer = new SmsCountDownTimer(60000, 1000, btn_getcheck, "", "");
                        timer.start();
                    } else {
                        ToastUtils.showToast(json.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any message code other than 1000 gets an empty toast instead of being parsed.
                ToastUtils.showToast("");
            }
            return false;
        }
    });

    private void getCheckSms(String tel) throws Exception{
        // Only the send request carries the encrypted number; checkCheckSms sends tel unencrypted.
        String tel_ = EncryptUtils.encrypt(tel, "");
        CheckSmsData data = new CheckSmsData(tel_, "MESSAGE_MOBILE_XGDLMM");
        ApiClient.getInstance().sendSmsCode(data, smsHandler, this);
    }

    private Handler checkSmsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d(TAG, "checkSmsHandler---" + result);

                try {
                    JSONObject json = new JSONObject(result);
                    // optInt yields 0 when "status" is missing, so a reply without it counts as a
                    // failure.
                    if (json.optInt("status") == 1000) {
                        Intent intent = new Intent(FindPwdActivity.this, NewSetPwdActivity.class);
                        intent.putExtra("", tel);
                        // The code is read from the field when the reply arrives, so an edit made
                        // during the request changes what is passed on.
                        intent.putExtra("sms_code", ed_sms.getText().toString().trim());
                        startActivity(intent);
                        finish();
                        finish();

                    } else {
                        ToastUtils.showToast(json.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast("");
            }
            // Runs for every reply, closing the dialog opened in checkCheckSms.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * 校验验证码
     */
    private void checkCheckSms() {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("", tel);
        params.put("addvance", "true");

        Log.d(TAG, "" + tel);
        // The code is trimmed here, matching what is later passed to NewSetPwdActivity.
        params.put("checksms", ed_sms.getText().toString().trim());
        // Same keyword as the send request, so the code is checked against that send.
        params.put("keyword", "MESSAGE_MOBILE_XGDLMM");
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().verifySmsCode(params, checkSmsHandler);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

}
