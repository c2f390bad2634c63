/*
 * First step of recovering the payment password. As soon as the screen opens, it sends an SMS code
 * to the phone number stored in UserStore, then checks the code the user types. Sending and
 * checking use the same keyword. After every send, a 60-second countdown runs on the send button.
 * When the server accepts the code, the phone number is passed to SPPInputIdentifyActivity and
 * this screen closes.
 */
package com.pelberen.activity.setting.findpaypwd;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.setting.setpaypwd.SPPInputIdentifyActivity;
import com.pelberen.net.ApiClient2;
import com.pelberen.db.UserStore;
import com.pelberen.model.CheckSmsData;
import com.pelberen.utils.CountDownButtonUtils;
import com.pelberen.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 忘记支付密码 >> 获取验证码
 */
@ContentView(R.layout.activity_personal_paypwd_getcode)
public class FPPGetCodeActivity extends BaseActivity {
    private String phone;
    private CountDownButtonUtils countUtils;

    @ViewInject(R.id.personal_payPwd_tv_phone) private TextView tv_phone;
    @ViewInject(R.id.personal_payPwd_getCode_btn_getCode) private Button btn_getCode;
    @ViewInject(R.id.personal_payPwd_edt_securityCode) private EditText edt_checkSms;

    @Override
    public void initView() {
        // Injection must come first; the annotated views are null until it runs.
        x.view().inject(this);
        initTitle("支付密码找回");
        // Read before getCheckSms, which builds its request from phone.
        phone = UserStore.getPhone(this);
        getCheckSms();
        // 60000 ms in total with 1000 ms steps, so the button counts down through 60 ticks.
        countUtils = new CountDownButtonUtils(this, 60000L, 1000L, btn_getCode);
        countUtils.start();
    }

    @Override
    public void initData() {
        tv_phone.setText(phone);
    }

    @Event({R.id.personal_payPwd_getCode_btn_getCode, R.id.personal_payPwd_getCode_btn_commit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.personal_payPwd_getCode_btn_getCode:
                // A resend restarts the countdown on the same utility instance.
                getCheckSms();
                countUtils.start();
                break;
            case R.id.personal_payPwd_getCode_btn_commit:
                checkCheckSms();
                break;
        }
    }


    private void getCheckSms() {
        CheckSmsData data = new CheckSmsData(phone, "MESSAGE_MOBILE_XGDLMM");
        ApiClient2.getInstance().sendSmsCode(data, smsHandler);
    }

    private void checkCheckSms() {
        Map<String, String> map = new HashMap<>();
        map.put("tel", phone);
        map.put("checksms", edt_checkSms.getText().toString());
        // Must be the same keyword that getCheckSms sends with the code request.
        map.put("keyword", "MESSAGE_MOBILE_XGDLMM");
        // The result arrives on checkSmsHandler.
        ApiClient2.getInstance().checkSmsCode(map, checkSmsHandler);
    }


    /**
     * 获取手机验证码处理
     */
    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1000){
                String json = (String) message.obj;
                Log.d("TAG3", "sms---" + json);
                try {
                    JSONObject obj = new JSONObject(json);
                    // getInt throws when status is missing or not a number, and the catch below
                    // only prints it, so no toast appears. Messages whose what is not 1000 are
                    // also ignored without a toast.
                    if (obj.getInt("status") == 1000){
                        ToastUtil.show("验证码已发送");
                    }else{
                        ToastUtil.show(obj.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    });

    /**
     * 校验手机验证码处理
     */
    private Handler checkSmsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1000){
                String json = (String) message.obj;
                Log.d("TAG3", "json cc---" + json);
                try {
                    JSONObject obj = new JSONObject(json);
                    // optInt yields 0 for a missing status, so the server's data text is shown
                    // instead.
                    if (obj.optInt("status") == 1000){
                        Intent intent = new Intent(FPPGetCodeActivity.this, SPPInputIdentifyActivity.class);
                        intent.putExtra("phone",phone);
                        startActivity(intent);
                        // Finishing drops this step, so Back from the next screen does not return
                        // to code entry.
                        finish();
                    }else{
                        ToastUtil.show(obj.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // Any message other than 1000 counts as a failed check.
                ToastUtil.show("验证失败");
            }
            return false;
        }
    });


    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 页面统计
         */
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page statistics started in onResume.
        MobclickAgent.onPause(this);
    }
}
