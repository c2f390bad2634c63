/*
 * Runs the registration screen: phone, SMS code and password inputs with text watchers, a
 * show-password toggle, a terms checkbox and a link to the terms page. On create, it asks
 * DataManager for the terms address, and setProvisionUrl lets outside code replace the initial
 * value held in provisionUrl. Outside code sets the name, phone and password flags through the
 * static setters, then calls callUpdateRegisterButton, which sets canRegister only when all three
 * are true. A register tap also needs agreedProvision; it then opens the progress dialog and sends
 * the request with a main-looper handler, and runBaseAction closes the dialog.
 */
package com.pelberen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;

import java.util.regex.Pattern;

import unnamed.DataManager;
import unnamed.ApiClient;
import unnamed.SignCodeWatcher;
import unnamed.SignPasswordCheckWatcher;
import unnamed.SignPasswordWatcher;
import unnamed.SignPhoneWatcher;
import unnamed.SignProvisionUrlHandler;
import unnamed.SignRegisterHandler;
import unnamed.SignSmsHandler;
import unnamed.UserInfo;

/**
 * 用户注册页面
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {

    /**
     * pattern
     */
    private static final String USERNAME_PATTERN = "^[a-zA-Z0-9_]{5,16}$"; // 用户名严格的格式
    /**
     * Requires 11 digits starting with 13, 14, 15, 17 or 18, where 15 may not be followed by 4.
     * For example, 15012345678 matches and 15412345678 fails.
     */
    private static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$"; // 手机格式
    /**
     * Needs at least two of the three kinds (digits, letters, !@#$%^&) and nothing else. For
     * example, abc123 passes, while abcdef and abc_12 fail.
     */
    private static final String PASSWORD_PATTERN = "^((?=.*?\\d)(?=.*?[A-Za-z])|(?=.*?\\d)"
            + "(?=.*?[!@#$%^&])|(?=.*?[A-Za-z])(?=.*?[!@#$%^&]))[\\dA-Za-z!@#$%^&]+$"; // 密码宽的格式 数字，字母，符号至少俩种 开头不是下划线
    private static final String PASSWORD_STRICT_PATTERN = "^[((?=.*?\\d)(?=.*?[A-Za-z])|(?=.*?\\d)"
            + "(?=.*?[!@#$%^&_])|(?=.*?[A-Za-z])(?=.*?[!@#$%^&_]))" + "[\\dA-Za-z!@#$%^&_]+]{8,16}$"; // 密码严格格式 数字，字母，符号至少俩种 开头不是下划线

    /**
     * 控件
     */
    // 手机号
    private EditText phoneInput;
    // 验证码
    private EditText codeInput;
    // 密码
    private EditText pwdInput;
    // 同意服务条款
    private ImageView provisionCheck;

    /**
     * msgCodeButton is locked and relabelled by SendCodeTimer; registerButton is restyled by
     * updateRegisterButton.
     */
    private Button msgCodeButton, registerButton;

    // 获取验证码倒计时
    private SendCodeTimer codeTimer;

    /**
     * data
     */
    // 是否同意了服务条款
    private boolean agreedProvision = false;
    // 是否可见密码
    private boolean pwdVisible = false;

    /**
     * 验证
     */
    // 用户名
    private boolean unameValid = false;
    // 手机号
    private boolean phoneValid = false;
    // 密码
    private boolean pwdValid = false;
    // 是否能注册
    private boolean canRegister = false;

    /**
     * pattern
     */
    private Pattern phonePattern;
    private Pattern pwdPattern;
    // 用户名
    private Pattern unamePattern;

    /**
     * url
     */
    private String provisionUrl = "http://www.provider.example/m/user/xueyi?id=6";

    /**
     * Handler
     */
    // 短信线程
    private Handler smsCodeHandler = new SignSmsHandler(this, Looper.getMainLooper());

    // 注册线程
    private Handler registerHandler = new SignRegisterHandler(this, Looper.getMainLooper());

    /**
     * The inherited topBarView and layoutInflater are used only after super.onCreate has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InsuranceApplication.getInstance().pushActivity(this);

        topBarView.setTitle(getResources().getString(R.string.regis));
        topBarView.setRightHidden(true);
        topBarView.setLeftClickListener(this);

        View view = layoutInflater.inflate(R.layout.activity_regis, null);
        view.setBackgroundResource(R.color.white);
        this.setContentView(view);

        // Widgets are looked up only after setContentView. The terms request is sent next, and
        // provisionUrl keeps its initial value until setProvisionUrl replaces it.
        initViews();

        // 用户注册协议网页的地址
        DataManager.getInstance(this).requestProvisionUrl(
                new SignProvisionUrlHandler(this, Looper.getMainLooper()));
    }

    // 初始化控件
    private void initViews() {
        // 密码是否可见的控件
        findViewById(R.id.ibShowPwd).setOnClickListener(this);

        // 手机号
        phoneInput = (EditText) this.findViewById(R.id.etPhone);

        // 验证码
        codeInput = (EditText) this.findViewById(R.id.etCode);

        // 密码
        pwdInput = (EditText) this.findViewById(R.id.etPwd);

        registerButton = (Button) this.findViewById(R.id.btnRegis);
        registerButton.setOnClickListener(this);

        // Tapping the whole rlProvision row toggles agreement, while tapping tvProvision opens the
        // terms page.
        findViewById(R.id.rlProvision).setOnClickListener(this);

        provisionCheck = (ImageView) this.findViewById(R.id.ivOffer);

        findViewById(R.id.tvProvision).setOnClickListener(this);
        msgCodeButton = (Button) this.findViewById(R.id.btnMsgCode);
        msgCodeButton.setOnClickListener(this);

        unamePattern = Pattern.compile(USERNAME_PATTERN);
        phonePattern = Pattern.compile(PHONE_PATTERN);
        // Compiled before any watcher is attached, so getPhonePattern and getPwdPattern return
        // compiled patterns once text changes are reported. The password field gets two watchers,
        // and both receive every change.
        pwdPattern = Pattern.compile(PASSWORD_PATTERN);

        // 手机号
        phoneInput.addTextChangedListener(new SignPhoneWatcher(this));

        // 验证码
        codeInput.addTextChangedListener(new SignCodeWatcher(this));

        // 密码
        pwdInput.addTextChangedListener(new SignPasswordWatcher(this));

        // 密码的第二个监听
        pwdInput.addTextChangedListener(new SignPasswordCheckWatcher(this));
    }

    private void updateRegisterButton() {
        // unameValid, phoneValid and pwdValid must all be true. For example, a valid phone and
        // password with unameValid false leave canRegister false and the login_font_color text.
        // canRegister is what the btnRegis case checks.
        if (unameValid && phoneValid && pwdValid) {
            registerButton.setSelected(true);
            registerButton.setTextColor(getResources().getColor(R.color.white));
            canRegister = true;
        } else {
            registerButton.setSelected(false);
            registerButton.setTextColor(getResources().getColor(R.color.login_font_color));
            canRegister = false;
        }
    }

    /**
     * Dispatches clicks by view id. Each early break ends only the current case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnLeft:
                finish();
                break;

            case R.id.ibShowPwd: // 密码是否可见控件点击事件
                // pwdVisible is the state from before this tap: false reveals the password and
                // true masks it. The flag flips afterwards, and postInvalidate asks for a redraw.
                if (!pwdVisible) {
                    pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                pwdVisible = !pwdVisible;
                pwdInput.postInvalidate();
                break;

            case R.id.btnMsgCode: // 获取短信验证码点击事件
                // Offline taps stop here with the Wi-Fi tip before the phone field is read.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(this, getResources().getString(R.string.connWifiTips));
                    break;
                }

                String phoneStr = phoneInput.getText().toString();
                // An empty field or a number that fails PHONE_PATTERN gets a toast and sends no
                // request.
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.show(this, "手机号不为空");
                    break;
                } else if (!phonePattern.matcher(phoneStr).matches()) {
                    ToastUtils.show(this, "手机号输入有误");
                    break;
                }

                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(this, getResources().getString(R.string.connWifiTips));
                    break;
                }
                // smsCodeHandler is bound to the main looper, so messages sent to it are processed
                // on the UI thread.
                ApiClient.getInstance(this).sendSmsCode(phoneStr, "MESSAGE_MOBILE_ZCXX", smsCodeHandler);

                // The 60-second lock starts as soon as the request is issued, without waiting for
                // its outcome, ticking once per second.
                codeTimer = new SendCodeTimer(60000, 1000);
                codeTimer.start();
                break;

            case R.id.btnRegis: // 注册点击事件
                // Nothing happens without canRegister; when it is true, agreedProvision decides
                // between sending the request and showing a toast.
                if (!canRegister) {
                    break;
                }
                if (agreedProvision) {

                    // Field text is read at tap time, so edits made after the flags were last set
                    // are still sent.
                    String phoneStr2 = phoneInput.getText().toString();
                    String codeStr2 = codeInput.getText().toString();
                    String pwdStr2 = pwdInput.getText().toString();

                    UserInfo userInfo = new UserInfo(phoneStr2, pwdStr2, "Android_dev", codeStr2);

                    // The dialog stays up until runBaseAction or another dismissProgressDialog
                    // call closes it.
                    showProgressDialog();
                    ApiClient.getInstance(this).register(userInfo, registerHandler);

                } else {
                    showToast("未同意服务条款");
                }
                break;

            case R.id.rlProvision: // 同意协议点击事件
                // agreedProvision is the state from before this tap: false shows the selected icon
                // and true the normal one. The flag flips afterwards, so each tap toggles both the
                // icon and the flag.
                if (!agreedProvision) {
                    provisionCheck.setImageResource(R.drawable.ic_select_sel);
                } else {
                    provisionCheck.setImageResource(R.drawable.ic_select_nor);
                }
                agreedProvision = !agreedProvision;
                break;

            case R.id.tvProvision: // 协议
                // Passes the current provisionUrl, which is the initial value unless
                // setProvisionUrl has replaced it before this tap.
                Intent intent2 = new Intent(this, ProvisionActivity.class);
                intent2.putExtra("ZHUCE_XIEYI", provisionUrl);
                startActivity(intent2);
                break;

        }
    }

    /**
     * Inner timer that reaches msgCodeButton through the enclosing activity and drives its label
     * and whether it can be clicked.
     */
    class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At zero, the button becomes clickable again so the user can request a new code.
            msgCodeButton.setText("重获 ");
            msgCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button unclickable and shows the whole seconds left by integer
            // division; for example, 7900 ms shows 7S.
            msgCodeButton.setClickable(false);
            msgCodeButton.setText(millisUntilFinished / 1000 + "S");
        }
    }

    /**
     * Static bridge that closes the progress dialog opened by the register tap, for callers
     * outside this class.
     */
    public static void runBaseAction(SignActivity signActivity) {
        signActivity.dismissProgressDialog();
    }

    public static Pattern getPhonePattern(SignActivity signActivity) {
        return signActivity.phonePattern;
    }

    public static Pattern getPwdPattern(SignActivity signActivity) {
        return signActivity.pwdPattern;
    }

    /**
     * The setters only store their flag, so callUpdateRegisterButton must follow for the button
     * style and canRegister to change.
     */
    public static void setUnameValid(SignActivity signActivity, boolean unameValid) {
        signActivity.unameValid = unameValid;
    }

    public static void setPhoneValid(SignActivity signActivity, boolean phoneValid) {
        signActivity.phoneValid = phoneValid;
    }

    public static void setPwdValid(SignActivity signActivity, boolean pwdValid) {
        signActivity.pwdValid = pwdValid;
    }

    public static void callUpdateRegisterButton(SignActivity signActivity) {
        signActivity.updateRegisterButton();
    }

    /**
     * Replaces the address that the next tvProvision tap passes to ProvisionActivity.
     */
    public static void setProvisionUrl(SignActivity signActivity, String provisionUrl) {
        signActivity.provisionUrl = provisionUrl;
    }

    /**
     * Shows the text as a short toast with this activity as context, on behalf of callers outside
     * the class.
     */
    public static void showToastFrom(SignActivity signActivity, String textInfo) {
        signActivity.showToast(textInfo);
    }

    private void showToast(String textInfo) {
        Toast.makeText(SignActivity.this, textInfo, Toast.LENGTH_SHORT).show();
    }
}
