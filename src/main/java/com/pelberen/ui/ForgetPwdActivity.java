/*
 * Runs the password-reset screen: the user enters a phone number, asks for an SMS code, then
 * submits that code with a new password. Text watchers are attached to the three inputs in
 * initViews. The public static helpers let outside code read the compiled patterns, set the phone,
 * code and password flags, and call updateSubmitState, which sets canSubmit only when all three
 * flags are true. The SMS and reset requests go through ApiClient with handlers bound to the main
 * looper, and runBaseAction closes the progress dialog that the reset tap opens. SendCodeTimer
 * locks the code button for 60 seconds after each request.
 */
package com.pelberen.ui;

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
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;

import java.util.regex.Pattern;

import unnamed.ApiClient;
import unnamed.ForgetPwdCodeWatcher;
import unnamed.ForgetPwdPasswordWatcher;
import unnamed.ForgetPwdPhoneWatcher;
import unnamed.ForgetPwdSmsHandler;
import unnamed.ForgetPwdUpdateHandler;
import unnamed.UserInfo;

/**
 * 忘记页面
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Accepts exactly 11 digits that start with 13, 14, 15, 17 or 18, and the 15 branch rejects 4
     * as the third digit. For example, 13812345678 matches, while 15412345678 and the 10-digit
     * 1381234567 do not.
     */
    private static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$"; // 手机格式
    /**
     * Allows only digits, letters and the symbols !@#$%^&, and the lookahead pairs require at
     * least two of those three kinds. For example, abc123 and 12#34 match, abcdef fails with
     * letters only, and any underscore fails.
     */
    private static final String PASSWORD_PATTERN = "^((?=.*?\\d)(?=.*?[A-Za-z])|(?=.*?\\d)"
            + "(?=.*?[!@#$%^&])|(?=.*?[A-Za-z])(?=.*?[!@#$%^&]))[\\dA-Za-z!@#$%^&]+$"; // 密码严格格式 数字，字母，符号至少俩种 开头不是下划线

    /**
     * 忘记密码
     */
    // 手机号
    private EditText phoneInput;
    // 密码
    private EditText pwdInput;
    // 验证码
    private EditText codeInput;
    // 获取验证码
    private Button msgCodeButton;
    // 更新
    private Button updateButton;

    // 获取验证码倒计时
    private SendCodeTimer codeTimer;

    // 是否可见密码
    private boolean pwdVisible = false;

    /**
     * 验证
     */
    // 手机号
    private boolean phoneValid = false;

    /**
     * Stays null until initViews compiles it, so getPhonePattern returns null if called before
     * onCreate has run.
     */
    private Pattern phonePattern;
    // 验证码
    private boolean codeValid = false;
    // 密码
    private boolean pwdValid = false;
    private Pattern pwdPattern;
    // 是否可以更新
    private boolean canSubmit = false;

    /**
     * 线程
     */
    // 短信线程
    private Handler smsCodeHandler = new ForgetPwdSmsHandler(this, Looper.getMainLooper());

    // 密码修改
    private Handler updateHandler = new ForgetPwdUpdateHandler(this, Looper.getMainLooper());

    /**
     * The inherited topBarView and layoutInflater are used only after super.onCreate, and widget
     * lookup waits until the content view is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InsuranceApplication.getInstance().pushActivity(this);

        topBarView.setTitle(getResources().getString(R.string.forget_pwd));
        topBarView.setRightHidden(true);
        // Sends the top bar's left click to this activity's onClick, where the btnLeft case closes
        // the screen.
        topBarView.setLeftClickListener(this);

        View view = layoutInflater.inflate(R.layout.activity_forget, null);
        view.setBackgroundResource(R.color.white);
        this.setContentView(view);

        // Must follow setContentView, because findViewById searches the view set there and would
        // return null before it.
        initViews();
    }

    // 初始化控件
    private void initViews() {
        // 显示密码
        findViewById(R.id.ibShowPwd).setOnClickListener(this);

        // 手机号
        phoneInput = (EditText) this.findViewById(R.id.etPhone);

        // 验证码
        codeInput = (EditText) this.findViewById(R.id.etCode);

        // 密码
        pwdInput = (EditText) this.findViewById(R.id.etPwd);

        // 立即修改
        updateButton = (Button) this.findViewById(R.id.btnUpdate);
        updateButton.setOnClickListener(this);

        // 获取验证码
        msgCodeButton = (Button) this.findViewById(R.id.btnMsgCode);
        msgCodeButton.setOnClickListener(this);

        // Both patterns are compiled before any watcher is attached, so the getters return
        // compiled patterns by the time a text change is reported.
        phonePattern = Pattern.compile(PHONE_PATTERN);
        pwdPattern = Pattern.compile(PASSWORD_PATTERN);

        // 手机号
        phoneInput.addTextChangedListener(new ForgetPwdPhoneWatcher(this));

        // 验证码
        codeInput.addTextChangedListener(new ForgetPwdCodeWatcher(this));

        // 密码
        pwdInput.addTextChangedListener(new ForgetPwdPasswordWatcher(this));
    }

    // 更新提交
    private void updateSubmitState() {
        // Recomputed on each callUpdateSubmitState call. Selected state and white text mark the
        // button as ready, and canSubmit follows the same three flags. For example, a valid phone
        // and code with an invalid password give canSubmit false and the login_font_color text.
        if (phoneValid && codeValid && pwdValid) {
            updateButton.setSelected(true);
            updateButton.setTextColor(getResources().getColor(R.color.white));
            canSubmit = true;
        } else {
            updateButton.setSelected(false);
            updateButton.setTextColor(getResources().getColor(R.color.login_font_color));
            canSubmit = false;
        }
    }

    /**
     * Dispatches every click registered in onCreate and initViews by view id. An early break
     * leaves only the current case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;

            case R.id.ibShowPwd: // 密码是否可见
                // pwdVisible holds the state from before this tap: false switches to plain text
                // and true switches back to masked dots. The flag is flipped afterwards, and
                // postInvalidate asks for a redraw.
                if (!pwdVisible) {
                    pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                pwdVisible = !pwdVisible;
                pwdInput.postInvalidate();
                break;

            case R.id.btnMsgCode: // 获取短信验证码
                // Offline taps stop here with the Wi-Fi tip before the phone field is read.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(this, getResources().getString(R.string.connWifiTips));
                    break;
                }

                String phoneStr = phoneInput.getText().toString();
                // Empty or malformed numbers get a toast and send no request. For example, 1381234
                // fails the pattern because it is not 11 digits.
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
                // smsCodeHandler is bound to the main looper, so messages sent to it are handled
                // on the UI thread.
                ApiClient.getInstance(this).sendSmsCode(phoneStr, "MESSAGE_MOBILE_XGDLMM", smsCodeHandler);

                // The countdown starts as soon as the request is issued, without waiting for its
                // outcome, and ticks every 1000 ms over 60000 ms.
                codeTimer = new SendCodeTimer(60000, 1000);
                codeTimer.start();
                break;

            case R.id.btnUpdate: // 修改密码
                // canSubmit changes only in updateSubmitState, so until all three flags are true a
                // tap is ignored and shows no toast.
                if (!canSubmit) {
                    break;
                }

                // Phone, code and new password are read when the tap happens, not when the flags
                // were last set.
                String phoneStr2 = phoneInput.getText().toString();
                String codeStr2 = codeInput.getText().toString();
                String pwdStr2 = pwdInput.getText().toString();

                UserInfo userInfo = new UserInfo(phoneStr2, pwdStr2, "Android_dev", codeStr2);

                // The dialog opened here stays up until runBaseAction or another
                // dismissProgressDialog call closes it.
                showProgressDialog();
                ApiClient.getInstance(this).resetPassword(userInfo, updateHandler);

                break;
        }
    }

    /**
     * Inner, non-static timer that reaches msgCodeButton through the enclosing activity. It drives
     * the button's label and whether it can be clicked.
     */
    class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the count reaches zero, the button becomes clickable again so another code can
            // be requested.
            msgCodeButton.setText("重获 ");
            msgCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button unclickable and shows the whole seconds left by integer
            // division; for example, 42750 ms shows 42S.
            msgCodeButton.setClickable(false);
            msgCodeButton.setText(millisUntilFinished / 1000 + "S");
        }
    }

    /**
     * Static bridge that lets callers outside this class close the progress dialog opened for the
     * reset request.
     */
    public static void runBaseAction(ForgetPwdActivity activity) {
        activity.dismissProgressDialog();
    }

    public static Pattern getPhonePattern(ForgetPwdActivity activity) {
        return activity.phonePattern;
    }

    public static Pattern getPwdPattern(ForgetPwdActivity activity) {
        return activity.pwdPattern;
    }

    /**
     * Each setter only stores its flag, so callUpdateSubmitState must follow for the button style
     * and canSubmit to reflect the change.
     */
    public static void setPhoneValid(ForgetPwdActivity activity, boolean phoneValid) {
        activity.phoneValid = phoneValid;
    }

    public static void setCodeValid(ForgetPwdActivity activity, boolean codeValid) {
        activity.codeValid = codeValid;
    }

    public static void setPwdValid(ForgetPwdActivity activity, boolean pwdValid) {
        activity.pwdValid = pwdValid;
    }

    public static void callUpdateSubmitState(ForgetPwdActivity activity) {
        activity.updateSubmitState();
    }

    /**
     * Static bridge to the private showToast, which shows the text as a short toast with this
     * activity as context.
     */
    public static void showToastFrom(ForgetPwdActivity activity, String textInfo) {
        activity.showToast(textInfo);
    }

    private void showToast(String textInfo) {
        Toast.makeText(ForgetPwdActivity.this, textInfo, Toast.LENGTH_SHORT).show();
    }

}
