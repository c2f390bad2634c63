/*
 * SMS-code login screen: the user enters a phone number, requests a six-digit code, and submits
 * the number and code to log in. ApiClient delivers each server reply as a JSON string to one of
 * two Handlers, smsHandler for code requests and loginHandler for login, and both treat status
 * 1000 as success. A successful login stores the user's details through UserStore, may open a
 * follow-up screen chosen by the "startActivityFlag" intent extra, and then finishes this
 * activity. initView must run before initData, because initData hands edt_sms to the SMS observer.
 * The TextWatcher callback keeps the login button enabled only while both fields are long enough.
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

import cn.jpush.android.api.JPushInterface;

import androidx.core.content.ContextCompat;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.model.CheckSmsData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.PromoteUtils;
import com.pelberen.utils.SmsCountDownTimer2;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.encrypt.EncryptUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登陆界面
 */

public class NewRegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private Button btn_login;
    private ImageView iv_delete_tel;
    private Button btn_getSms;
    private EditText edt_tel;
    private EditText edt_sms;
    private static final String TAG = "4.7.0";
    /**
     * Phone number captured when login is pressed; loginHandler saves this value, not whatever the
     * field holds when the reply arrives.
     */
    private String tel;
    /**
     * Starts empty but is replaced in initData by the intent extra, which is null when the caller
     * did not supply it.
     */
    private String flag = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_enter_register_new);
        initTitleBar();
        edt_tel = (EditText) findViewById(R.id.login_sms_edt_tel);
        edt_sms = (EditText) findViewById(R.id.login_sms_edt_sms);
        // Both fields share this activity as their watcher, so an edit to either re-checks the
        // lengths of both in afterTextChanged.
        edt_tel.addTextChangedListener(this);
        edt_sms.addTextChangedListener(this);
        findViewById(R.id.title_bar_layout).setBackgroundColor(ContextCompat.getColor(this, R.color.white_ffffff));
        iv_delete_tel = (ImageView) findViewById(R.id.login_sms_iv_deleteTel);
        iv_delete_tel.setOnClickListener(this);
        btn_login = (Button) findViewById(R.id.login_sms_btn_enter);
        btn_login.setOnClickListener(this);
        btn_getSms = (Button) findViewById(R.id.login_sms_btn_getCheckSms);
        btn_getSms.setOnClickListener(this);
    }

    @Override
    public void initData() {
        flag = getIntent().getStringExtra("startActivityFlag");
        // Paired with closeSmsObserver in onDestroy, so the observer is set up on the code field
        // for the lifetime of the screen.
        initSmsObserver(edt_sms);
    }

    private void initTitleBar() {
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.titleBar_back_rightText_tv_centerText);
        TextView tvRightTitle = (TextView) findViewById(R.id.titleBar_back_rightText_tv_rightText);
        // The title is blanked and the right-hand title text is hidden, leaving only the back
        // control active in the title bar.
        tvTitle.setText("");
        tvRightTitle.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The phone number is checked first and the code second, and focus moves to the first
            // field that fails. The button is enabled once the code has at least six characters,
            // but this check accepts exactly six, so a seven-character code stops here with the
            // code toast.
            case R.id.login_sms_btn_enter:
                tel = edt_tel.getText().toString();
                String sms = edt_sms.getText().toString();
                if (StringUtils.isPhoneNumber(tel)) {
                    if (sms.length() == 6) {
                        try {
                            // Any exception from building or sending the request is only printed,
                            // and no message is shown to the user.
                            login();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show("验证码不正确,请核对");
                        edt_sms.requestFocus();
                    }
                } else {
                    ToastUtils.show("手机号不正确,请核对");
                    edt_tel.requestFocus();
                }
                break;
            case R.id.login_sms_btn_getCheckSms:
                // The same phone check runs here and again inside getCheckSms before any request
                // is sent.
                if (StringUtils.isPhoneNumber(edt_tel.getText().toString())) {
                    getCheckSms();
                } else {
                    ToastUtils.show("请输入正确的手机号~");
                    edt_tel.requestFocus();
                }
                break;

            case R.id.login_sms_iv_deleteTel:
                edt_tel.setText("");
                break;

            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
        }
    }

    /**
     * 登陆
     *
     * @throws Exception
     */
    private void login() throws Exception {
        // The loading dialog shown here is dismissed by loginHandler when the reply arrives.
        showLoadingDialog();
        Map<String, String> param = new HashMap<>();
        param.put("", edt_tel.getText().toString());
        param.put("smscode", edt_sms.getText().toString());
        param.put("device_type", "2");
        // The push registration id and promote id are sent with the login request alongside fixed
        // device and platform values.
        param.put("registration_id", JPushInterface.getRegistrationID(this));
        param.put("promote_id", PromoteUtils.getPromoteId(this));
        param.put("platform", "2");
        param.put("api_version", "");
        param.put("app_version", AppUtils.getAppVersion(this));
        // The reply comes back on loginHandler: what 1000 carries the response JSON in obj, and
        // any other what value is treated as a request failure.
        ApiClient.getInstance().login(param, loginHandler);
    }

    /**
     * 获取验证码
     */
    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any message other than 1000 gets the generic toast; in every branch, including a
            // JSON parse error, the dialog is dismissed at the end.
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                Log.d(TAG, "smsHandler---" + data);
                try {
                    JSONObject jObject = new JSONObject(data);
                    // getInt throws when status is missing, which lands in the catch block with no
                    // toast shown.
                    if (jObject.getInt("status") == 1000) {
                        ToastUtils.show("验证码已发送");
                        // The countdown is created with 60000 ms in total and a 1000 ms step and
                        // is given the code button, which gives 60 one-second ticks after each
                        // successful send.
                        new SmsCountDownTimer2(60000L, 1000L, btn_getSms, "", "").start();
                    } else {
                        String errorMsg = jObject.optString("data");
                        // Server messages shorter than three characters are replaced by the
                        // generic toast; for example, a two-character data string is not shown.
                        if (errorMsg.length() < 3) {
                            ToastUtils.show("");
                        } else {
                            ToastUtils.show(errorMsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }
            dismissLoadingDialog();
            return false;
        }
    });
    /**
     * 登陆的监听，登陆成功后保存用户信息
     */
    private Handler loginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                try {
                    JSONObject jObject = new JSONObject(data);
                    Log.d(TAG, "loginHandler----->" + data);
                    // optInt returns 0 when status is absent, so a reply without status goes to
                    // the failure branch and does not throw.
                    if (jObject.optInt("status") == 1000) {
                        //友盟
                        MobclickAgent.onEvent(NewRegisterActivity.this, "Login");
                        // 成功返回
                        if (KeyboardUtils.isKeyboardShowing(NewRegisterActivity.this)) {
                            KeyboardUtils.hideKeyboard(NewRegisterActivity.this);
                        }
                        JSONObject jo = jObject.optJSONObject("data");
                        if (!jo.optString("").equals("")) {
                            //友盟
                            MobclickAgent.onEvent(NewRegisterActivity.this, "Register");//注册完成
                        }
                        // Session details are stored before any navigation, so the next screen can
                        // read the logged-in state from UserStore.
                        UserStore.saveTel(getApplicationContext(), tel);
                        // 用户token
                        UserStore.saveEnstr(getApplicationContext(), jo.optString("enstr"));
                        // 用户id
                        UserStore.saveUserId(getApplicationContext(),  jo.optString(""));
                        // 用户昵称
                        UserStore.saveNickname(getApplicationContext(), jo.optString("nickname"));
                        // 用户账号
                        UserStore.saveAccount(getApplicationContext(), tel);
                        // Routing by flag: "personalActivity" and "jump_main" open MainActivity;
                        // the three other values open their screen and then send a matching
                        // broadcast. Any other value, or an empty flag, only finishes this screen.
                        if (!StringUtils.isEmpty(flag)) {
                            if (flag.equals("personalActivity") || flag.equals("jump_main")) {
                                Intent intent = new Intent(NewRegisterActivity.this, MainActivity.class);
                                startActivity(intent);
                            } else if (flag.equals("jump_detail")) {
                                startActivity(new Intent(NewRegisterActivity.this, ProductDetailActivity.class));
                                Intent intent = new Intent("refresh_product");
                                sendBroadcast(intent);
                            } else if (flag.equals("jump_detail_popup_plan")) {
                                startActivity(new Intent(NewRegisterActivity.this, ProductDetailActivity.class));
                                Intent intent = new Intent("detail_popup_plan");
                                sendBroadcast(intent);
                            } else if (flag.equals("jump_activity_group")) {// 组队活动页
                                startActivity(new Intent(NewRegisterActivity.this, GroupWebActivity.class));
                                Intent intent = new Intent("group_refresh_activity");
                                sendBroadcast(intent);
                            }
                        }
                        // Runs on every successful login, whatever the flag value or whether a
                        // screen was opened.
                        NewRegisterActivity.this.finish();
                    } else {
                        // On failure the server's data text is shown and focus returns to the code
                        // field so the user can retype the code.
                        ToastUtils.show(jObject.optString("data"));
                        edt_sms.requestFocus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    private void getCheckSms() {
        // The dialog is shown before validation, and only smsHandler dismisses it.
        showLoadingDialog();
        try {
            if (StringUtils.isPhoneNumber(edt_tel.getText().toString())) {
                // The phone number is encrypted before it goes into the request; the template
                // identifier next to it is passed through unchanged.
                String tel = EncryptUtils.encrypt(edt_tel.getText().toString(), "");
                Log.d(TAG, "" + edt_tel.getText().toString());
                Log.d(TAG, "" + tel);
                CheckSmsData data = new CheckSmsData(tel, "MESSAGE_MOBILE_MMMDL");
                // This activity is passed as the third argument, and the reply arrives on
                // smsHandler.
                ApiClient.getInstance().requestCheckSms(data, smsHandler, this);
            } else {
                ToastUtils.show("请检查手机号码是否正确");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only afterTextChanged is used; the other two TextWatcher callbacks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Login is enabled only for a phone field of exactly 11 characters and a code of at least
        // six; for example, 11 and 5 leave it disabled and grey.
        int length = edt_tel.getText().length();
        int smslength = edt_sms.getText().length();
        if (length == 11 && smslength >= 6) {
            btn_login.setEnabled(true);
            btn_login.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            btn_login.setEnabled(false);
            btn_login.setTextColor(getResources().getColor(R.color.gray_999999));
        }

        // The clear icon appears once the phone field has three or more characters; with one or
        // two it stays hidden.
        if (length > 2) {
            iv_delete_tel.setVisibility(View.VISIBLE);
        } else {
            iv_delete_tel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen is paused, for example when another activity
        // opens on top of it.
        KeyboardUtils.hideKeyboard(edt_tel, getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the observer that initData set up on the code field.
        closeSmsObserver();
    }
}
