/*
 * Runs the login screen: a name field and a password field with text watchers, a show-password
 * toggle, and links that open the reset and registration screens for a result. Outside code
 * reports each field's validity through setUnameValid and setPwdValid, then calls
 * callUpdateLoginButton to restyle the login button. A login tap rechecks the flags and then the
 * text itself, opens the progress dialog and passes the request to ApiClient with a main-looper
 * handler; runBaseAction closes that dialog. onActivityResult copies a returned name and password
 * back into the fields.
 */
package com.pelberen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;

import java.util.regex.Pattern;

import unnamed.ApiClient;
import unnamed.LoginHandler;
import unnamed.LoginPasswordWatcher;
import unnamed.LoginUnameWatcher;
import unnamed.UserInfo;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    // 注册
    public static final int REQUEST_REGISTER = 100;
    // 忘记密码
    public static final int REQUEST_FORGET_PWD = 200;

    /**
     * pattern
     */
    private static final String USERNAME_PATTERN = "^[a-zA-Z0-9_]{5,16}$"; // 用户名严格的格式
    /**
     * Same rule as on the reset and registration screens: 11 digits starting with 13, 14, 15, 17
     * or 18, with 4 not allowed after 15. Here it is only exposed through getPhonePattern.
     */
    private static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$"; // 手机格式
    /**
     * Needs at least two of digits, letters and !@#$%^&, and allows no other characters. On submit
     * it runs after the length check, so 12345678 fails as digits only, while pass1234 passes.
     */
    private static final String PASSWORD_PATTERN = "^((?=.*?\\d)(?=.*?[A-Za-z])|(?=.*?\\d)"
            + "(?=.*?[!@#$%^&])|(?=.*?[A-Za-z])(?=.*?[!@#$%^&]))[\\dA-Za-z!@#$%^&]+$"; // 密码宽的格式 数字，字母，符号至少俩种 开头不是下划线
    private static final String DIGITS_PATTERN = "^[0-9]*$"; // 全数字
    private static final String PASSWORD_STRICT_PATTERN = "^[((?=.*?\\d)(?=.*?[A-Za-z])|(?=.*?\\d)"
            + "(?=.*?[!@#$%^&_])|(?=.*?[A-Za-z])(?=.*?[!@#$%^&_]))" + "[\\dA-Za-z!@#$%^&_]+]{8,16}$"; // 密码严格格式 数字，字母，符号至少俩种 开头不是下划线

    // LOGCAT
    private static final String TAG = LoginActivity.class.getName();

    /**
     * 控件
     */
    // 用户名
    private EditText unameInput;
    // 用户密码
    private EditText pwdInput;
    // 登陆按钮
    private Button loginButton;

    // 是否可见密码
    private boolean pwdVisible = false;

    /**
     * 输入验证
     */
    // 用户名
    private boolean unameValid = false;
    /**
     * Compiled from USERNAME_PATTERN, which allows 5 to 16 letters, digits or underscores, so an
     * 11-digit number such as 13812345678 also passes. It is applied to the name field only in the
     * btnLogin case.
     */
    private Pattern unamePattern;
    /**
     * Compiled in initViews and read only through getPhonePattern; the login tap itself does not
     * use it.
     */
    private Pattern phonePattern;
    // 密码
    private boolean pwdValid = false;
    private Pattern pwdPattern;

    /**
     * 线程
     */
    // 登陆信息
    private Handler loginHandler = new LoginHandler(this, Looper.getMainLooper());

    /**
     * super.onCreate runs before the inherited topBarView and layoutInflater are touched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InsuranceApplication.getInstance().pushActivity(this);

        topBarView.setTitle(getResources().getString(R.string.login));
        topBarView.setRightHidden(true);
        topBarView.setLeftClickListener(this);

        View view = layoutInflater.inflate(R.layout.activity_login, null);
        view.setBackgroundResource(R.color.white);
        this.setContentView(view);

        // Runs after setContentView so findViewById can locate the widgets in the inflated layout.
        initViews();
    }

    // 初始化控件
    private void initViews() {
        // 输入用户名和密码
        unameInput = (EditText) this.findViewById(R.id.etPhone);
        pwdInput = (EditText) this.findViewById(R.id.etPwd);

        // The forgot-password link, the register link, the login button and the eye icon all
        // report to onClick below.
        findViewById(R.id.tvForgetPwd).setOnClickListener(this);

        // 用户注册
        findViewById(R.id.tvUserRegis).setOnClickListener(this);

        // 登陆按钮
        loginButton = (Button) this.findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);

        findViewById(R.id.ibShowPwd).setOnClickListener(this);

        // 初始化用户名、手机号，密码的格式
        unamePattern = Pattern.compile(USERNAME_PATTERN);
        // Compiled before the watchers are attached, so getPhonePattern and getPwdPattern return
        // compiled patterns once text changes are reported.
        phonePattern = Pattern.compile(PHONE_PATTERN);
        pwdPattern = Pattern.compile(PASSWORD_PATTERN);

        // 用户名并且是手机号
        unameInput.addTextChangedListener(new LoginUnameWatcher(this));

        // 密码
        pwdInput.addTextChangedListener(new LoginPasswordWatcher(this));
    }

    /**
     * Restyles the button from both flags only. No separate ready flag is kept, so the click
     * handler reads unameValid and pwdValid directly.
     */
    private void updateLoginButton() {
        if (unameValid && pwdValid) {
            loginButton.setSelected(true);
            loginButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            loginButton.setSelected(false);
            loginButton.setTextColor(getResources().getColor(R.color.login_font_color));
        }
    }

    /**
     * Dispatches clicks by view id. Each early break skips the rest of its case only.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;

            case R.id.ibShowPwd: // 密码是否可见
                // pwdVisible is the state from before this tap: false reveals the text and true
                // masks it again. The flag flips afterwards, and postInvalidate requests a redraw.
                if (!pwdVisible) {
                    pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                pwdVisible = !pwdVisible;
                pwdInput.postInvalidate();
                break;

            case R.id.tvForgetPwd: // 忘记密码
                // Started for a result with REQUEST_FORGET_PWD, so onActivityResult runs when that
                // screen finishes.
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                startActivityForResult(intent, REQUEST_FORGET_PWD);
                break;

            case R.id.tvUserRegis: // 用户注册
                // Reuses the intent variable declared in the previous case and starts registration
                // for a result with REQUEST_REGISTER.
                intent = new Intent(this, SignActivity.class);
                startActivityForResult(intent, REQUEST_REGISTER);
                break;

            case R.id.btnLogin: // 登陆提交按钮
                // Both flags must already be true, or the tap is ignored without a toast. The
                // checks below then validate the current text again and stop at the first failure,
                // each with its own message.
                if (!unameValid || !pwdValid) {
                    break;
                }

                String unameStr = unameInput.getText().toString();
                String pwdStr = pwdInput.getText().toString();

                if (TextUtils.isEmpty(unameStr)) {
                    ToastUtils.show(this, getResources().getString(R.string.uname_not_null));
                    break;
                }

                if (TextUtils.isEmpty(pwdStr)) {
                    ToastUtils.show(this, getResources().getString(R.string.pwd_not_null));
                    break;
                }

                if (!unamePattern.matcher(unameStr).matches()) {
                    ToastUtils.show(this, getResources().getString(R.string.uname));
                    break;
                }

                // Length is checked before the pattern, so a short input such as a1 gets the pwd1
                // message rather than the pwd one.
                if (pwdStr.length() < 5) {
                    ToastUtils.show(this, getResources().getString(R.string.pwd1));
                    break;
                }

                if (!pwdPattern.matcher(pwdStr).matches()) {
                    ToastUtils.show(this, getResources().getString(R.string.pwd));
                    break;
                }

                // The dialog is shown before the network check, which is why the offline branch
                // dismisses it again before breaking.
                showProgressDialog();
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(this, getResources().getString(R.string.connWifiTips));
                    dismissProgressDialog();
                    break;
                }

                // Built from the raw field text. loginHandler is bound to the main looper, so the
                // request's messages are handled on the UI thread.
                UserInfo user = new UserInfo(unameStr, pwdStr);
                ApiClient.getInstance(this).login(user, loginHandler);
                break;
        }
    }

    /**
     * Tests the result code, not the request code. When the finished screen returns a code equal
     * to REQUEST_REGISTER or REQUEST_FORGET_PWD, the UserInfo stored under USER_INFO fills both
     * fields, and setText also triggers the attached watchers. Any other result code leaves the
     * fields as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (LoginActivity.REQUEST_REGISTER == resultCode || LoginActivity.REQUEST_FORGET_PWD == resultCode) {
            UserInfo userInfo = (UserInfo) data.getSerializableExtra("USER_INFO");
            unameInput.setText(userInfo.getUserName());
            pwdInput.setText(userInfo.getPassword());
        }
    }

    /**
     * Static bridge that closes the progress dialog opened for the login request, for callers
     * outside this class.
     */
    public static void runBaseAction(LoginActivity loginActivity) {
        loginActivity.dismissProgressDialog();
    }

    public static void callUpdateLoginButton(LoginActivity loginActivity) {
        loginActivity.updateLoginButton();
    }

    public static Pattern getPhonePattern(LoginActivity loginActivity) {
        return loginActivity.phonePattern;
    }

    public static Pattern getPwdPattern(LoginActivity loginActivity) {
        return loginActivity.pwdPattern;
    }

    /**
     * The setters only store a flag, so callUpdateLoginButton must follow them for the button
     * style to change.
     */
    public static void setUnameValid(LoginActivity loginActivity, boolean unameValid) {
        loginActivity.unameValid = unameValid;
    }

    public static void setPwdValid(LoginActivity loginActivity, boolean pwdValid) {
        loginActivity.pwdValid = pwdValid;
    }

    /**
     * Shows the text as a short toast with this activity as context, on behalf of callers outside
     * the class.
     */
    public static void showToastFrom(LoginActivity loginActivity, String textInfo) {
        loginActivity.showToast(textInfo);
    }

    private void showToast(String textInfo) {
        Toast.makeText(LoginActivity.this, textInfo, Toast.LENGTH_SHORT).show();
    }

}
