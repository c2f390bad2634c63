/*
 * Login screen: the cancel link finishes the activity, the register and forgot-password links
 * start RegisterActivity and FindPwdActivity, and the login button validates and submits. Both
 * edit fields share this TextWatcher, so afterTextChanged recomputes the button state from both
 * fields on every edit. On submit, the phone must pass com.pelberen.b.e.a and the password must be
 * 6 to 14 characters long. Only then does the loading dialog open and a UserInfo go to
 * com.pelberen.b.e.a().b, after which loginHandler closes the dialog.
 */
package com.pelberen.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.UserInfo;
import com.pelberen.utils.p;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description 登录界面
 */
@ContentView(R.layout.activity_login_login)
public class LoginActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.login_login_edt_phone)
    private EditText edt_phone;
    @ViewInject(R.id.login_login_edt_password)
    private EditText edt_password;
    @ViewInject(R.id.login_login_btn_login)
    private Button btn_login;


    private static final String TAG = "LoginActivity";

    private Handler loginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            closeLoadingDialog();
            return false;
        }
    });

    //button
    @Event(value = {R.id.login_login_tv_cancel,
            R.id.login_login_tv_register,
            R.id.login_login_tv_forgetPwd,
            R.id.login_login_btn_login})
    private void BtnClick(View view) {
        switch (view.getId()) {
            case R.id.login_login_tv_cancel://cancel
                finish();
                break;
            case R.id.login_login_tv_register://注册
                startActivity(new Intent(LoginActivity.this,
                        RegisterActivity.class));
                break;
            case R.id.login_login_tv_forgetPwd://忘记密码
                startActivity(new Intent(LoginActivity.this,
                        FindPwdActivity.class));
                break;
            case R.id.login_login_btn_login://login
                phone = edt_phone.getText().toString();
                pwd = edt_password.getText().toString();
                // Uses return rather than break, so a rejected input never opens the loading
                // dialog.
                if (!com.pelberen.b.e.a(phone)) {//手机号
                    p.a("手机号不正确,请核对");
                    return;
                }
                // afterTextChanged does not check this upper bound: a 15-character password
                // enables the button but is stopped here.
                if (pwd.length() < 6 || pwd.length() > 14) {//密码
                    p.a("密码有误，请重新输入");
                    return;
                }
                showLoadingDialog();
                // Re-reads both fields, which still equal the phone and pwd just read, since
                // nothing runs in between.
                UserInfo userInfo = new UserInfo(edt_phone.getText().toString(), edt_password.getText().toString());
                com.pelberen.b.e.a().b(userInfo, loginHandler);
                break;
            default:
                break;
        }
    }

    String phone;
    private String pwd;
    /**
     * Static, so the value outlives this activity, and each new LoginActivity overwrites it in
     * initData. It is null when the intent has no startActivityFlag extra.
     */
    static String flag = "";

    @Override
    public void initData() {
        flag = getIntent().getStringExtra("startActivityFlag");
        edt_phone.addTextChangedListener(this);
        edt_password.addTextChangedListener(this);
    }

    @Override
    public void initView() {
        x.view().inject(this);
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
        int phoneLength = edt_phone.getText().length();
        int pwdLength = edt_password.getText().length();
        // Reads both fields rather than s, since either field may have fired the callback. For
        // example, 11 digits with a 5-character password keeps the button disabled.
        if (phoneLength == 11 && pwdLength >= 6) {
            btn_login.setEnabled(true);
            btn_login.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            btn_login.setEnabled(false);
            btn_login.setTextColor(getResources().getColor(R.color.color_text1));
        }
    }
}
