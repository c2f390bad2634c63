/*
 * First step of changing the account's phone number: it proves the user controls the current
 * number before a new one can be entered. The current number comes from the
 * PersonalInfoData.DataBean passed in the launch intent. Get code sends an encrypted SMS request
 * for that number, and smsHandler handles the reply and starts a 60-second button countdown. Next
 * posts the typed code with the same number to be checked. A status of 1000 opens
 * PersonalBindNewPhoneActivity and finishes this screen. The loading dialog is shown before each
 * request and dismissed where its reply is handled.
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
import com.pelberen.model.CheckSmsData;
import com.pelberen.model.PersonalInfoData;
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

/**
 * 更换手机号 第一步认证 输入验证码界面
 */

public class PersonalPhoneAuthorActivity extends BaseActivity implements View.OnClickListener {
    private EditText edtVerificationCode;
    private Button btnGetCode;
    /**
     * Supplies the current phone number for display, for the code request and for the check, so
     * every step depends on it being set in initView.
     */
    private PersonalInfoData.DataBean mDataBean;

    @Override
    public void initView() {
        // Read before the layout is inflated; the caller must put a DataBean under "mDataBean",
        // because getTel() is called on it right away to fill the masked number display.
        mDataBean = (PersonalInfoData.DataBean) getIntent().getSerializableExtra("mDataBean");
        setContentView(R.layout.activity_personal_phone_author);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_back_title_name)).setText("");
        ((TextView) findViewById(R.id.tv_phone_show)).setText(StringUtils.formatPhone(mDataBean.getTel()));
        edtVerificationCode = (EditText) findViewById(R.id.edt_verification_code);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnGetCode.setOnClickListener(this);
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
            case R.id.btn_get_code:
                getCheckSms();
                break;
            case R.id.btn_next:
                String code = edtVerificationCode.getText().toString();
                // An empty code stops here with a toast, so no check request and no loading
                // dialog.
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.showToast("");
                    return;
                }
                checkCheckSms(code);
                break;
            default:
                break;
        }
    }


    /**
     * 验证验证码
     */
    private void checkCheckSms(String code) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // The check sends the number from the launch bean, not user input, with the same
        // MESSAGE_MOBILE_CHANGE_OLD keyword used when requesting the code.
        map.put("", mDataBean.getTel());
        map.put("keyword", "MESSAGE_MOBILE_CHANGE_OLD");
        map.put("checksms", code);
        // platform is fixed at "2" and app_version is read from the installed app on each call.
        map.put("platform", "2");
        map.put("api_version", "");
        map.put("app_version", AppUtils.getAppVersion(this));
        com.orhanobut.logger.Logger.d("" + map.toString());
        HttpUtils.post("https://api.service.example/v9_6/user/check_sms", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean success) {
                PersonalPhoneAuthorActivity.this.dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject object = new JSONObject((String) data);
                        com.orhanobut.logger.Logger.d("" + object);
                        // optInt returns 0 for a missing status, so only an explicit 1000 advances
                        // to the new-number screen; this screen then finishes, so back does not
                        // return to it.
                        if (object.optInt("status") == 1000) {
                            Intent intent = new Intent(PersonalPhoneAuthorActivity.this, PersonalBindNewPhoneActivity.class);
                            PersonalPhoneAuthorActivity.this.startActivity(intent);
                            PersonalPhoneAuthorActivity.this.finish();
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
     * Same reply handling as the new-number screen: a what of 1000 carries the body string, a
     * status of 1000 starts the countdown, and any other outcome shows a toast.
     */
    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getInt throws when "status" is missing, sending the reply to the catch,
                    // which prints it and shows no toast.
                    if (jsonObject.getInt("status") == 1000) {
                        ToastUtils.showToast("验证码已发送");
                        SmsCountDownTimer smsCountDownTimer;
                        // Counts down from 60000 ms in 1000 ms steps on btnGetCode; each
                        // successful send starts a fresh timer.
                        smsCountDownTimer = new SmsCountDownTimer(60000L, 1000L, btnGetCode, "", "");
                        smsCountDownTimer.start();
                    } else {
                        String string = jsonObject.optString("data");
                        // Messages shorter than 3 characters are swapped for the fixed toast;
                        // longer ones are shown as sent.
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
            // Dismissal happens whatever the outcome, so the dialog opened in getCheckSms always
            // closes once a message arrives.
            dismissLoadingDialog();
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
            if (StringUtils.isPhoneNumber(mDataBean.getTel())) {
                String key = "MESSAGE_MOBILE_CHANGE_OLD";
                String phone = EncryptUtils.encrypt(mDataBean.getTel(), "");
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
