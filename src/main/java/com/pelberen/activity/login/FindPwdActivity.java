/*
 * Password recovery screen: the user types a phone number, and the get-code button, enabled only
 * at exactly eleven characters, reads it into phone. If com.pelberen.b.e.a(phone) returns true, a
 * CheckSmsData with the keyword MESSAGE_MOBILE_XGDLMM goes to com.pelberen.b.e.a().a with
 * smsHandler; otherwise the error text goes to p.a. smsHandler only closes the loading dialog.
 */
package com.pelberen.activity.login;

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
import com.pelberen.model.CheckSmsData;
import com.pelberen.utils.p;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description 找回密码页面
 */
@ContentView(R.layout.activity_login_findpwd)
public class FindPwdActivity extends BaseActivity implements TextWatcher {
    private static final String TAG = "FindPwdActivity";
    @ViewInject(R.id.login_findPwd_edt_phone) //电话
    private EditText edt_phone;

    @ViewInject(R.id.login_findPwd_btn_getCheckSms)
    private Button btn_getCheckSms;

    /**
     * Built on the main thread during construction, so closeLoadingDialog in the callback runs on
     * the UI thread.
     */
    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            closeLoadingDialog();
            return false;
        }
    });

    String phone;

    /**
     * @Description 获取验证码
     */
    private void getCheckSms(String phone) {
        Log.d(TAG, "1_phone---" + phone);
        CheckSmsData checkSmsData = new CheckSmsData(phone, "MESSAGE_MOBILE_XGDLMM");
        com.pelberen.b.e.a().a(checkSmsData, smsHandler);
    }

    //button
    @Event(value = {R.id.login_findPwd_btn_getCheckSms})
    private void getEvent(View view) {
        switch (view.getId()) {
            //获取验证码
            case R.id.login_findPwd_btn_getCheckSms:
                // The input is stored in the field before the check, so phone holds the latest
                // input even when it is rejected.
                phone = edt_phone.getText().toString();
                if (com.pelberen.b.e.a(phone)) {
                    getCheckSms(phone);
                } else {
                    p.a("请输入正确的手机号");
                }
                break;
        }
    }


    @Override
    public void initData() {
        edt_phone.addTextChangedListener(this);
    }

    @Override
    public void initView() {
        x.view().inject(this);
        initTitle("找回密码");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Exactly 11 characters enables the button, while 10 or 12 disables it. Only the length is
        // tested here; the content is left to com.pelberen.b.e.a at click time.
        if (edt_phone.getText().toString().length() == 11) {
            btn_getCheckSms.setEnabled(true);
            btn_getCheckSms.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            btn_getCheckSms.setEnabled(false);
            btn_getCheckSms.setTextColor(getResources().getColor(R.color.color_text1));
        }
    }
}
