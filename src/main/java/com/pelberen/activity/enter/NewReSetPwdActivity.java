/*
 * Lets the signed-in user change their password. It requests an SMS code for the stored phone
 * number, checks that the two new-password entries match and that a six-character code was
 * entered, then posts the change. Server replies arrive as JSON strings on two Handlers. Each
 * handler parses only messages whose what is 1000, treats a status of 1000 as success, and
 * dismisses the loading dialog shown before its request. After a successful change it wipes
 * cookies, web storage and stored user data, closes the open account screens and opens
 * LoginAuthActivity. The activity is its own TextWatcher on both password fields and shows each
 * field's clear button once that field holds more than two characters.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.setting.SettingActivity;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.model.CheckSmsData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.SmsCountDownTimer;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.encrypt.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的重置密码界面
 */
public class NewReSetPwdActivity extends BaseActivity implements android.text.TextWatcher {

    private static final String TAG = NewReSetPwdActivity.class.getSimpleName();
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout rlTitleBack;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView tvBackTitleName;
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ms_edt_sms)
    EditText msEdtSms;
    @BindView(R.id.reset_sms_btn_getCheckSms)
    Button resetSmsBtnGetCheckSms;
    @BindView(R.id.set_pwd_edt_pwd)
    EditText setPwdEdtPwd;
    @BindView(R.id.newRE_password_iv_deleteTel)
    ImageView newREPasswordIvDeleteTel;
    @BindView(R.id.set_pwd_iv_showPwd)
    ImageView setPwdIvShowPwd;
    @BindView(R.id.setagain_pwd_edt_pwd)
    EditText setagainPwdEdtPwd;
    @BindView(R.id.newRE_password_agin_iv_deleteTel)
    ImageView newREPasswordAginIvDeleteTel;
    @BindView(R.id.setagain_pwd_iv_showPwd)
    ImageView setagainPwdIvShowPwd;
    @BindView(R.id.btn_sms_btn_enter)
    Button btnSmsBtnEnter;
    private String New_pwd;

    /**
     * Receives the reply to sendCheckSms. It is created during construction of the activity, so it
     * runs on the main thread's looper.
     */
    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d(TAG, "smsHandler---" + result);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // getInt throws JSONException when status is missing or not numeric. The catch
                    // only logs it, and the dialog is still dismissed below.
                    if (jsonObject.getInt("status") == 1000) {
                        ToastUtils.show("验证码已发送");
                        // SmsCountDownTimer gets the request button with a 60000 ms total and a
                        // 1000 ms interval, which is sixty one-second ticks.
                        new SmsCountDownTimer(60000, 1000, resetSmsBtnGetCheckSms, "", "").start();
                    } else {
                        String s = jsonObject.optString("data");
                        // A server message shorter than three characters is replaced with the
                        // fixed toast. For example, a two-character data value is not shown, while
                        // a four-character one is shown as is.
                        if (s.length()<3){
                            ToastUtils.show("");
                        }else{
                            ToastUtils.show(s);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }
            // Reached on every branch, including a parse failure, so the dialog opened by
            // getCheckSms is closed once a message arrives.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * 获取验证码
     */
    private void getCheckSms() {
        // The dialog is shown first. Each branch below that sends no request dismisses it itself;
        // otherwise smsHandler dismisses it.
        showLoadingDialog();
        try {
            String phone = UserStore.getPhone(this);
            // The check reads the phone from UserStore a second time instead of using phone, so
            // both reads must give the same number.
            Boolean aBoolean = StringUtils.isPhone(UserStore.getPhone(this));
            if (aBoolean){
                // Only the encrypted phone is placed in CheckSmsData, together with the
                // message-type constant.
                String encrypt = EncryptUtils.encrypt(phone,"");
                Log.d(TAG,""+phone);
                Log.d(TAG,""+encrypt);
                CheckSmsData csd  = new CheckSmsData(encrypt,"MESSAGE_MOBILE_XGDLMM");
                ApiClient.getInstance().sendCheckSms(csd, smsHandler, this);
            }else{
                ToastUtils.show("请检查手机号码是否正确");
                dismissLoadingDialog();
            }

        } catch (Exception e) {
            // Any exception from the lookup, encryption or request call also closes the dialog, so
            // it is not left on screen.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 修改密码结果
     */
    private Handler changePwdHandler = new Handler(new Handler.Callback() {
        // Receives the reply to postChangePwd and is the only place that dismisses the dialog
        // opened by changePwd.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.d(TAG, "loginHandler----->" + result);
                    // optInt returns 0 when status is missing, so a reply without status takes the
                    // failure branch instead of throwing.
                    if (jsonObject.optInt("status") == 1000) {  //修改成功
                        ToastUtils.show("密码修改成功~");

                        // createInstance must run before CookieSyncManager.getInstance, and sync()
                        // is called after removing the cookies so the removal is persisted.
                        CookieSyncManager.createInstance(getApplicationContext());
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();  //清除cookie
                        CookieSyncManager.getInstance().sync();
                        WebStorage.getInstance().deleteAllData();  //清除WebStorage数据

                        // Every stored copy of the account and session is cleared, so no screen
                        // reuses the sign-in made with the old password.
                        UserStore.clearUserInfo(NewReSetPwdActivity.this);
                        UserStore.clearCache(NewReSetPwdActivity.this);
                        UserStore.clearSession(NewReSetPwdActivity.this);
                        UserStore.clearWebCache(NewReSetPwdActivity.this, false);
                        UserStore.clearPrefsA(getApplicationContext());
                        UserStore.clearPrefsB(getApplicationContext());
                        UserStore.clearPrefsC(getApplicationContext());
                        UserStore.clearPrefsD(getApplicationContext());
                        // Closes this screen and the open main, settings and password-management
                        // screens before opening the login screen.
                        NewReSetPwdActivity.this.finish();
                        MainActivity.instance.finish();
                        if (SettingActivity.instance != null) {
                            SettingActivity.instance.finish();
                        }
                        if (PassWordManageActivity.instance != null) {
                            PassWordManageActivity.instance.finish();
                        }
                        Intent intent = new Intent(NewReSetPwdActivity.this, LoginAuthActivity.class);
                        startActivity(intent);

                    } else {  //修改失败
                        // On failure, the server's data text is shown and focus returns to the SMS
                        // code field for re-entry.
                        ToastUtils.show(jsonObject.optString("data"));
                        msEdtSms.requestFocus();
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

    @Override
    public void initData() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.white_ffffff), 0);
        StatusBarUtils.setLightMode(this, 1);

    }

    /*发送修改密码请求*/
    private void changePwd(String account, String name, String smsCode) {
        // name is the new password. It is sent as both password and check_pwd because checkInput
        // has already confirmed that the two entries match.
        showLoadingDialog();
        New_pwd = name;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("", account);
        paramsMap.put("platform", "2");
        paramsMap.put("dymcode", smsCode);
        paramsMap.put("password", name);
        paramsMap.put("check_pwd", name);
        paramsMap.put("api_version", "");
        paramsMap.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().postChangePwd(paramsMap, changePwdHandler);
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind so every @BindView id can be found.
        setContentView(R.layout.activity_new_re_set_pwd);
        ButterKnife.bind(this);
        tvAccount.setText("" + UserStore.getPhone(this));
        tvBackTitleName.setText("");
        // Both fields share this watcher. afterTextChanged recomputes both clear buttons no matter
        // which field changed.
        setPwdEdtPwd.addTextChangedListener(this);//监听输入框内容变化
        setagainPwdEdtPwd.addTextChangedListener(this);//监听输入框内容变化
    }

    /**
     * One handler serves seven ids and tells them apart by the clicked view's id.
     */
    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.reset_sms_btn_getCheckSms, R.id.newRE_password_iv_deleteTel, R.id.set_pwd_iv_showPwd, R.id.btn_sms_btn_enter, R.id.setagain_pwd_iv_showPwd,R.id.newRE_password_agin_iv_deleteTel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.newRE_password_agin_iv_deleteTel://第二次输入界面 删除按钮
                setagainPwdEdtPwd.setText("");
                break;

            case R.id.setagain_pwd_iv_showPwd://第二次输入    显示密码
                // The selected state drives the toggle: selected shows the password as plain text,
                // and unselected masks it again.
                setagainPwdIvShowPwd.setSelected(!setagainPwdIvShowPwd.isSelected());
                if(setagainPwdIvShowPwd.isSelected()) {
                    setagainPwdEdtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    setagainPwdEdtPwd.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;


            case R.id.set_pwd_iv_showPwd:
                setPwdIvShowPwd.setSelected(!setPwdIvShowPwd.isSelected());
                if(setPwdIvShowPwd.isSelected()) {
                    setPwdEdtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    setPwdEdtPwd.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.newRE_password_iv_deleteTel://设置密码  删除按钮
                // Clearing the text fires afterTextChanged, which hides this button again because
                // the length drops to 0.
                setPwdEdtPwd.setText("");
                break;
            case R.id.reset_sms_btn_getCheckSms:  //获取验证码按钮
                getCheckSms();
                break;
            case R.id.btn_sms_btn_enter:
                checkInput();
                break;


            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
        }
    }

    /**
     * The match check runs before the code check. For example, "abc" and "abd" toast and move
     * focus to the second field. "abc" twice with code "12345" fails the length check. Two empty
     * password fields are equal and pass the first check.
     */
    private void checkInput() {
        String smsCheck = msEdtSms.getText().toString();    //验证码  输入框
        String s = setPwdEdtPwd.getText().toString();   //第一次输入密码
        String s1 = setagainPwdEdtPwd.getText().toString();   //第二次输入密码
        if (s.equals(s1)) {
            // Only the length is checked here, so any six characters are accepted as a code.
            if (smsCheck.length() == 6) {
                String phone = UserStore.getPhone(getApplicationContext());
                changePwd(phone, s, smsCheck);
            } else {
                ToastUtils.show("");
                msEdtSms.requestFocus();
            }
        } else {
            ToastUtils.show("两次密码不同，请重新输入");

            setagainPwdEdtPwd.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Lengths are read from both fields rather than from s, because the same watcher serves
        // both fields and s does not say which one changed.
        int len = setPwdEdtPwd.getText().length();  //第一次 输入密码
        int len1 = setagainPwdEdtPwd.getText().length();//第二次 输入密码

        // The threshold is more than two characters: a length of 2 keeps the clear button hidden
        // and a length of 3 shows it.
        if (len > 2) {
            newREPasswordIvDeleteTel.setVisibility(View.VISIBLE);
        } else {
            newREPasswordIvDeleteTel.setVisibility(View.GONE);
        }

        if (len1 > 2) {
            newREPasswordAginIvDeleteTel.setVisibility(View.VISIBLE);
        } else {
            newREPasswordAginIvDeleteTel.setVisibility(View.GONE);
        }
    }
}
