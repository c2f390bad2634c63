/*
 * Registration screen: the user enters a phone number, a password, its confirmation and an SMS
 * code. When com.pelberen.b.e.a accepts the phone, the get-code button sends a CheckSmsData with
 * MESSAGE_MOBILE_REGISTER and then sets checkSms. setButtonEnable enables the register button once
 * all four fields reach their lengths. On click it runs its checks in order:
 * com.pelberen.utils.b.d on the phone, PWD_REGX on the password, equality with the confirmation,
 * then checkSms. Only when all pass does register send a UserInfo to com.pelberen.b.e.a().a. The
 * protocol link opens BgbPactActivity.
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
import com.pelberen.model.CheckSmsData;
import com.pelberen.model.UserInfo;
import com.pelberen.utils.p;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description 注册页面
 */
@ContentView(R.layout.activity_login_register)
public class RegisterActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.register_et_phone) //电话
    private EditText edt_phone;
    @ViewInject(R.id.register_et_password) //密码
    private EditText edt_pwd;
    @ViewInject(R.id.register_et_rPassword) //确认密码
    private EditText edt_rPwd;
    @ViewInject(R.id.register_btn_reg)  //注册
    private Button btn_commit;
    @ViewInject(R.id.register_et_SecurityCode)
    private EditText edt_checkSms;
    @ViewInject(R.id.register_btn_getCheckSms)
    Button btn_getCheckSms;


    private static final String TAG = "RegisterActivity";
    String tel;
    /**
     * Becomes true after the first accepted code request and is never set back to false in this
     * class, so a later press of register only needs that one request to have happened.
     */
    boolean checkSms = false;

    private Pattern pwd_p;
    private static final String PWD_REGX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,14}$";//密码

    /**
     * @Description 获取验证码
     */
    private void getCheckSms() {
        // When the phone is rejected, nothing is sent and checkSms keeps its value.
        if (com.pelberen.b.e.a(edt_phone.getText().toString())) {
            CheckSmsData checkSmsData = new CheckSmsData(edt_phone.getText().toString(), "MESSAGE_MOBILE_REGISTER");
            com.pelberen.b.e.a().a(checkSmsData, smsHandler);
            checkSms = true;
        } else {
            p.a("请检查手机号码是否正确");
        }
    }

    @Event(value = {R.id.register_btn_getCheckSms, R.id.register_Protocol, R.id.register_btn_reg})
    private void getEvent(View view) {
        switch (view.getId()) {
            //获取短信验证码
            case R.id.register_btn_getCheckSms:
                getCheckSms();
                break;
            //服务协议
            case R.id.register_Protocol:
                startActivity(new Intent(RegisterActivity.this, BgbPactActivity.class));
                break;
            //注册
            case R.id.register_btn_reg:
                // tel is kept in the field, while the other values stay local to this click.
                tel = edt_phone.getText().toString();
                String pwd = edt_pwd.getText().toString();
                String rPwd = edt_rPwd.getText().toString();
                String code = edt_checkSms.getText().toString();
                if (!com.pelberen.utils.b.d(tel)) {
                    p.a("请输入正确的手机号");
                } else if (!pwd_p.matcher(pwd).matches()) {
                    p.a("密码由6-14位字母数字组成");
                } else if (!pwd.equals(rPwd)) {
                    p.a("确认密码不一样");
                } else if (checkSms) {
                    register(tel, pwd, code);
                } else {
                    p.a("验证码错误");
                }
                break;
            default:
                break;
        }
    }

    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            closeLoadingDialog();
            return false;
        }
    });


    private Handler registerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            closeLoadingDialog();
            return false;
        }
    });

    private void register(String tel, String pwd, String cSms) {
        // The Register event is counted before the request is sent, so it is recorded even if
        // registration later fails.
        MobclickAgent.onEvent(this, "Register");
        showLoadingDialog();
        // The third argument is null, and the code the user typed goes in the fourth.
        UserInfo userInfo = new UserInfo(tel, pwd, null, cSms);
        com.pelberen.b.e.a().a(userInfo, registerHandler);
    }

    /**
     * @Description 注册按钮的状态
     */
    private void setButtonEnable() {
        int phoneLength = edt_phone.getText().length();
        int pwdLength = edt_pwd.getText().length();
        int rPwdLength = edt_rPwd.getText().length();
        int codeLength = edt_checkSms.getText().length();
        // Both password fields need only 6 characters here, and the 14-character limit and
        // letter-digit mix are enforced on click. For example, lengths 11, 6, 6 and 6 enable the
        // button, while a 5-digit code keeps it disabled.
        if (phoneLength == 11 && pwdLength >= 6 && rPwdLength >= 6 && codeLength == 6) {
            btn_commit.setEnabled(true);
            btn_commit.setTextColor(getResources().getColor(R.color.white_ffffff));
        } else {
            btn_commit.setEnabled(false);
            btn_commit.setTextColor(getResources().getColor(R.color.color_text1));
        }
    }

    @Override
    public void initData() {
        edt_phone.addTextChangedListener(this);
        edt_pwd.addTextChangedListener(this);
        edt_rPwd.addTextChangedListener(this);
        edt_checkSms.addTextChangedListener(this);
        initSmsObserver(edt_checkSms);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_login_register);
        x.view().inject(this);
        initTitle("注册");
        //密码正则
        pwd_p = Pattern.compile(PWD_REGX);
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
        // One watcher serves all four fields, so any edit recomputes the state from every field.
        setButtonEnable();
    }
}
