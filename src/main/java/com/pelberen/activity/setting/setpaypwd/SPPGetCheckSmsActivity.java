/*
 * Runs the first step of setting a payment password. On entry it requests an SMS code for the
 * phone number stored in UserStore and starts the countdown on the resend button. The commit
 * button sends the typed code back for checking. Both network calls go through ApiClient2 and
 * report back through a Handler field, and each handler reads a JSON reply with a "status" field.
 * When the check returns status 1000, the phone number is passed to SPPInputIdentifyActivity and
 * this screen finishes, so Back does not return to it.
 */
package com.pelberen.activity.setting.setpaypwd;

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
 * 功能：设置支付密码页面内容布局1
 */

@ContentView(R.layout.activity_personal_paypwd_getcode)
public class SPPGetCheckSmsActivity extends BaseActivity {

    /**
     * Created in initView with 60000 and 1000 and bound to btn_getCode; the same instance is
     * restarted on every resend click.
     */
    private CountDownButtonUtils countUtils;

    @ViewInject(R.id.personal_payPwd_tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.personal_payPwd_edt_securityCode)
    private EditText edt_checkSms;
    @ViewInject(R.id.personal_payPwd_getCode_btn_commit)
    private TextView btn_commit;
    @ViewInject(R.id.personal_payPwd_getCode_btn_getCode)
    private Button btn_getCode;

    /**
     * Read once from UserStore in initView and used for the SMS request, the code check and the
     * on-screen text, so all three use the same number.
     */
    private String phone;

    @Override
    public void initView() {
        // Injection must come first, because btn_commit and btn_getCode are used a few lines below
        // and stay null until the annotated fields are filled.
        x.view().inject(this);
        initTitle("支付密码设置");
        btn_commit.setText("支付密码设置");
        // phone has to be set before getCheckSms, which builds the request from it.
        phone = UserStore.getPhone(this);
        // The first code is requested automatically, so just opening the screen sends an SMS.
        getCheckSms();
        countUtils = new CountDownButtonUtils(this, 60000L, 1000L, btn_getCode);
        countUtils.start();
    }

    @Override
    public void initData() {
        // Shows the number that initView stored, so this relies on initView having run first.
        tv_phone.setText(phone);
    }

    @Event({R.id.personal_payPwd_getCode_btn_getCode, R.id.personal_payPwd_getCode_btn_commit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.personal_payPwd_getCode_btn_getCode:
                // A resend repeats the request and restarts the countdown; nothing here blocks
                // clicks while the countdown runs.
                getCheckSms();
                countUtils.start();
                break;
            case R.id.personal_payPwd_getCode_btn_commit:
                checkCheckSms();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCheckSms() {
        // The same keyword is sent again in checkCheckSms, so the two values have to be changed
        // together.
        CheckSmsData data = new CheckSmsData(phone, "MESSAGE_MOBILE_XGDLMM");
        ApiClient2.getInstance().requestCheckSms(data, smsHandler);
    }

    /**
     * 短信请求发送
     */
    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            // Messages with any other what value are dropped without feedback. getInt throws
            // JSONException when "status" is missing or not a number; that case is only printed
            // and no toast appears.
            if (message.what == 1000) {
                String json = (String) message.obj;
                Log.d("TAG3", "sms---" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("status") == 1000) {
                        ToastUtil.show("验证码已发送");
                    } else {
                        ToastUtil.show(jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * 校验验证码
     */
    private void checkCheckSms() {

        Map<String, String> map = new HashMap<>();
        map.put("tel", phone);
        // The typed code is sent as is: an empty field goes out as an empty string, with no local
        // check.
        map.put("checksms", edt_checkSms.getText().toString());
        map.put("keyword", "MESSAGE_MOBILE_XGDLMM");
        ApiClient2.getInstance().verifyCheckSms(map, checkSmsHandler);
    }

    /**
     * 校验验证码反馈
     */
    private Handler checkSmsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            if (message.what == 1000) {
                String json = (String) message.obj;
                Log.d("TAG3", "json cc---" + json);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Unlike smsHandler, this uses optInt, which yields 0 for a missing status, so
                    // such a reply falls to the else branch and shows the "data" text.
                    if (jsonObject.optInt("status") == 1000) {
                        Intent intent = new Intent(SPPGetCheckSmsActivity.this,
                                SPPInputIdentifyActivity.class);
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                        // Finishing here removes this screen from the back stack once the code is
                        // accepted.
                        finish();
                    } else {
                        ToastUtil.show(jsonObject.optString("data"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // Any what value other than 1000 gets a generic failure toast here, whereas
                // smsHandler ignores such messages.
                ToastUtil.show("验证失败");
            }
            return false;
        }
    });


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; the onResume and onPause calls must stay paired.
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
