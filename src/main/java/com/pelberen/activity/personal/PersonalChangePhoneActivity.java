/*
 * Screen where a signed-in user replaces their phone number. It first requests an SMS code for the
 * typed number, then submits the number, password, code and stored user token. One text watcher on
 * the three inputs enables or disables the commit button, and two Handler callbacks process the
 * server replies on the main thread. The newTel field carries the number from the click to the
 * success reply, where it is saved locally before the screen moves on to PersonalActivity.
 */
package com.pelberen.activity.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient2;
import com.pelberen.db.UserStore;
import com.pelberen.model.CheckSmsData;
import com.pelberen.model.UserInfo;
import com.pelberen.utils.CountDownButtonUtils;
import com.pelberen.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_personal_replacephone)
public class PersonalChangePhoneActivity extends BaseActivity implements TextWatcher{
    private static final String TAG = "PersonalChangePhoneActivity";
    @ViewInject(R.id.personal_replace_edt_phone)
    private EditText edt_phone;//手机号
    @ViewInject(R.id.personal_replace_edt_securityCode)
    private EditText edt_checkSms;//验证码
    @ViewInject(R.id.personal_replace_edt_password)
    private EditText edt_password;//密码
    @ViewInject(R.id.personal_replace_btn_getCheckSms)
    private Button btn_getCheckSms;//获取验证码
    @ViewInject(R.id.personal_replace_btn_commit)
    private Button btn_commit;//提交

    /**
     * Last number read from the phone box by either click. changeTelHandler saves this value on
     * success, so it holds whatever the most recent click read.
     */
    private String newTel = "";

    @Override
    public void initView() {
        // Binds the @ViewInject fields and the @Event click method; the EditText and Button fields
        // stay null until this runs.
        x.view().inject(this);
        initTitle("更换手机号");
        getIntent().getStringExtra("tel");
    }

    @Override
    public void initData() {
        // One watcher covers all three boxes, so editing any of them re-evaluates the commit
        // button from all three lengths.
        edt_password.addTextChangedListener(this);
        edt_phone.addTextChangedListener(this);
        edt_checkSms.addTextChangedListener(this);
        //监听短信，自动填入验证码
        initSmsObserver(edt_checkSms);
    }

    /**
     * 获取控件点击事件
     *
     * @param view
     */
    @Event({R.id.personal_replace_btn_commit, R.id.personal_replace_btn_getCheckSms})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.personal_replace_btn_getCheckSms://获取验证码

                //联网获取短信验证码
                newTel = edt_phone.getText().toString();
                if (ApiClient2.isPhoneNumber(newTel)) {//验证手机号是否合法

                    CheckSmsData data = new CheckSmsData(newTel, "MESSAGE_MOBILE_XGBDSJHM");
                    ApiClient2.getInstance().requestCheckSms(data, checkSmsHandler);
                } else {
                    ToastUtil.show("手机号不正确");
                }

                break;
            case R.id.personal_replace_btn_commit://提交

                String psw = edt_password.getText().toString();//密码
                String validate = edt_checkSms.getText().toString();//验证码
                newTel = edt_phone.getText().toString();
                // Stricter than the length gate in afterTextChanged. A 15-character password
                // enables the button but ends in the toast branch here, as does an 11-digit number
                // that isPhoneNumber rejects.
                if (psw.length() >= 6 && psw.length() <= 14 && ApiClient2.isPhoneNumber(newTel) && validate.length() == 6) {
                    //密码在6-14区间，手机号合法，验证码为6位
                    UserInfo data = new UserInfo(newTel, psw, UserStore.getUserToken(this), validate);
                    ApiClient2.getInstance().changeTel(data, changeTelHandler);
                    // The dialog is closed in changeTelHandler after every reply, whatever its
                    // outcome.
                    showLoadingDialog();
                } else {
                    ToastUtil.showMessage("请检查是否输入正确");
                }

                break;
        }
    }


    /************************
     * 手机号、密码和验证码输入框的监听，不符合要求时，提交无法点击
     ***********************/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int at) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int psw = edt_password.getText().toString().length();
        int tel = edt_phone.getText().toString().length();
        int checkSms = edt_checkSms.getText().toString().length();
        // Only lengths are checked here. For example, password 8, phone 11 and code 6 enable the
        // button, while a 10-digit phone disables it and greys the text.
        if (psw >= 6 && tel == 11 && checkSms == 6) {//密码不少于6位，手机号11位，验证码6位，提交按钮可以点击
            btn_commit.setEnabled(true);
            btn_commit.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {//反之无法点击
            btn_commit.setEnabled(false);
            btn_commit.setTextColor(getResources().getColor(R.color.color_text1));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking relies on onResume and onPause being called as a pair in each
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    //获取短信checkSms Handler
    private Handler checkSmsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A what of 1000 means a reply body arrived in msg.obj as a String; any other what is
            // treated as a network failure.
            if (msg.what == 1000) {
                JSONObject json;
                String rawData = (String) msg.obj;
                Log.d(TAG, "checkSmsHandler---" + rawData);
                try {
                    json = new JSONObject(rawData);
                    // Inside the body, status 1000 means success. Otherwise the server message in
                    // the data field is shown, or an empty string if that field is missing.
                    if (json.getInt("status") == 1000) {
                        ToastUtil.show("验证码已发送");

                        //开始按钮倒计时
                        CountDownButtonUtils buttonCountDownTimer = new CountDownButtonUtils(PersonalChangePhoneActivity.this, 60000, 1000, btn_getCheckSms);
                        // The countdown is given the get-code button and runs for 60000 ms in 1000
                        // ms ticks; a new one is created on every successful send.
                        buttonCountDownTimer.start();
                        btn_getCheckSms.setTextColor(getResources().getColor(R.color.color_text1));
                    } else {
                        ToastUtil.show(json.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("网络不可用！");
            }

            // Returning false lets the Handler's own handleMessage run too, which this anonymous
            // Handler does not override.
            return false;
        }
    });

    //更换手机号 Handler
    private Handler changeTelHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                JSONObject json;
                String rawDate = (String) msg.obj;
                Log.d(TAG, "changeTelHandler---" + rawDate);
                try {
                    json = new JSONObject(rawDate);
                    if (json.getInt("status") == 1000) {
                        ToastUtil.showMessage("手机号已更换成功");

                        //本地保存该手机号
                        UserStore.saveTel(getApplicationContext(), newTel);

                        final Intent intent = new Intent(getApplicationContext(), PersonalActivity.class);
                        //延迟跳转
                        Handler handler = new Handler();
                        // After 1200 ms, PersonalActivity opens and this screen finishes, so the
                        // success toast is shown before the switch.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(intent);
                                finish();
                            }
                        },1200);
                    } else {
                        ToastUtil.show(json.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("网络不可用！");
            }

            // This sits outside the try, so the loading dialog closes on success, server error,
            // bad JSON and network failure alike.
            dismissLoadingDialog();

            return false;
        }
    });

    @Override
    protected void onDestroy() {
        // Releases the SMS observer that initData registered.
        super.onDestroy();

        //取消短信监听
        closeSmsObserver();
    }
}
