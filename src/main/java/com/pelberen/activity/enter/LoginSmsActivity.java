/*
 * Phone-number and verification-code login screen. onClick validates the input and either requests
 * a code (sendSms, answered in smsHandler) or logs in (login, answered in loginHandler). Both
 * requests start from baseParams, which reads the tel field that onClick has just set. After a
 * successful login the session and profile go into UserStore, and toNext picks the destination.
 * Every exit after login goes through finishLogin, which also closes the one-tap login page if it
 * is open.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.home.systemmsg.NweSysMsgActivityActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.PromoteUtils;
import com.pelberen.utils.SmsCountDownTimer;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码登录（需要登录的页面都从这里进入）
 * 调用方传入的 extras（is_push/tag/new_store_url、isFromUnion_noLogin、startActivityFlag ...）原样带给密码登录页和注册页
 * （服务器不认识的手机号先去注册）；
 * 以 startActivityForResult 打开时，登录成功返回 RESULT_OK 给调用方
 */
public class LoginSmsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the password login page, matched in onActivityResult.
     */
    private static final int TO_REPLY = 1;
    public static LoginSmsActivity intance = null;
    private EditText edt_tel;
    private EditText edt_sms;
    private Button btn_getCheckSms;
    private ImageView login_tv_agree;
    private boolean is_agree;/*是否同意登录协议及隐私权政策*/
    private boolean is_push;/*是否从消息推送点击进入*/
    /**
     * Selects the push destination. toNext handles 0 to 3 and ignores any other value.
     */
    private int tag;
    /**
     * Link taken from new_store_url, used by toNext for tags 0, 2 and 3.
     */
    private String detail_url;
    /**
     * The number sent by baseParams. It is refreshed from the input right before each request.
     */
    private String tel = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_login_sms);
        intance = this;
        // The push extras are read once here, and they are also forwarded whole to every login
        // page opened from this one.
        is_push = getIntent().getBooleanExtra("is_push", false);
        tag = getIntent().getIntExtra("tag", 0);
        detail_url = getIntent().getStringExtra("new_store_url");

        edt_tel = (EditText) findViewById(R.id.login_sms_edt_tel);
        edt_sms = (EditText) findViewById(R.id.login_sms_edt_sms);
        btn_getCheckSms = (Button) findViewById(R.id.login_sms_btn_getCheckSms);
        btn_getCheckSms.setOnClickListener(this);
        login_tv_agree = (ImageView) findViewById(R.id.login_tv_agree);
        login_tv_agree.setOnClickListener(this);
        findViewById(R.id.login_sms_btn_enter).setOnClickListener(this);
        findViewById(R.id.login_sms_tv_pwd_login).setOnClickListener(this);
        findViewById(R.id.login_tv_private_statement).setOnClickListener(this);
        findViewById(R.id.login_tv_service_agreement).setOnClickListener(this);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        // Pre-fills the last number that logged in successfully, which loginHandler saves.
        edt_tel.setText(UserStore.getLastTel(this));
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // This intent is only sent by the two agreement cases, and each of them replaces its
        // target class first.
        Intent intent = new Intent(this, GroupWebActivity.class);
        switch (v.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.login_sms_btn_getCheckSms:
                // The trimmed number is stored in tel before sendSms runs, because baseParams
                // reads that field.
                tel = edt_tel.getText().toString().trim();
                if (StringUtils.isPhone(tel)) {
                    sendSms();
                } else {
                    ToastUtils.show("手机号不正确,请核对");
                    edt_tel.requestFocus();
                }
                break;
            case R.id.login_sms_btn_enter:
                KeyboardUtils.hideKeyboard(this);
                tel = edt_tel.getText().toString().trim();
                // The checks run in order (number, code, consent), and the first one that fails
                // shows a toast and stops. login therefore starts only when all three pass.
                if (!StringUtils.isPhone(tel)) {
                    ToastUtils.show("手机号不正确,请核对");
                    edt_tel.requestFocus();
                } else if (edt_sms.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入验证码");
                    edt_sms.requestFocus();
                } else if (!is_agree) {
                    ToastUtils.show("请您先阅读并同意下方服务协议和隐私政策");
                } else {
                    login();
                }
                break;
            case R.id.login_tv_agree://是否同意登录协议
                // Consent starts off false and flips on each tap; the icon follows the flag.
                is_agree = !is_agree;
                login_tv_agree.setImageResource(is_agree ? R.drawable.ic_selected_round_address : R.drawable.ic_unselected_round_address);
                break;
            case R.id.login_sms_tv_pwd_login://密码登录
                Intent pwdIntent = new Intent(this, LoginPwdActivity.class);
                // Forwards this page's extras and waits for a result, so that a login completed
                // there also closes this page.
                pwdIntent.putExtras(getIntent());
                startActivityForResult(pwdIntent, TO_REPLY);
                break;
            case R.id.login_tv_private_statement:
                intent.setClass(this, LoginAgreementActivity.class);
                intent.putExtra("agreement_url", "https://app.example/src/m8.0/pdf/web/viewer.html?file=/pdf/enclosure/隐私权政策.pdf");
                startActivity(intent);
                break;
            case R.id.login_tv_service_agreement:
                intent.setClass(this, LoginAgreementActivity.class);
                intent.putExtra("agreement_url", "https://app.example/src/m8.0/pdf/web/viewer.html?file=/pdf/enclosure/平台服务协议.pdf");
                startActivity(intent);
                break;
        }
    }

    /**
     * Fields shared by both requests. tel must be set before this is called, or an empty number is
     * sent.
     */
    private Map<String, String> baseParams() {
        Map<String, String> map = new HashMap<>();
        map.put("tel", tel);
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        return map;
    }

    /**
     * 发送登录验证码
     */
    private void sendSms() {
        showLoadingDialog();
        Map<String, String> map = baseParams();
        // Marks the requested code as a login code.
        map.put("type", "login");
        ApiClient.getInstance().sendSmsCode(map, smsHandler);
    }

    /**
     * Created while the activity is built on the main thread, so its messages are handled there
     * and may update views.
     */
    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissLoadingDialog();
            // A what value of 1000 means a response body arrived in obj; any other value is shown
            // as a network error.
            if (msg.what == 1000) {
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    if (json.optInt("status") == 1000) {
                        ToastUtils.show("验证码已发送");
                        // Starts a 60-second countdown on the send button that ticks once per
                        // second.
                        new SmsCountDownTimer(60000, 1000, btn_getCheckSms, "", "").start();
                        edt_sms.requestFocus();
                    } else {
                        // When the server refuses, the reason is read from data and shown.
                        ToastUtils.show(json.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    private void login() {
        showLoadingDialog();
        Map<String, String> map = baseParams();
        // Adds the entered code, a device type, this device's JPush registration id and the
        // promotion id to the shared fields.
        map.put("code", edt_sms.getText().toString().trim());
        map.put("device_type", "2");
        map.put("registration_id", JPushInterface.getRegistrationID(this));
        map.put("promote_id", PromoteUtils.getPromoteId(this));
        ApiClient.getInstance().smsLogin(map, loginHandler);
    }

    //登录Handler
    private Handler loginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissLoadingDialog();
            if (msg.what == 1000) {
                try {
                    JSONObject dataObj = new JSONObject((String) msg.obj);
                    // Status 1000 means success, 1002 means the number is not registered, and any
                    // other status is a failure whose reason is in data.
                    if (dataObj.optInt("status") == 1000) {
                        /** 登录成功 **/
                        MobclickAgent.onEvent(LoginSmsActivity.this, "Login");// 登录注册事件
                        JSONObject optJSONObject = dataObj.optJSONObject("data");
                        UserStore.saveTel(LoginSmsActivity.this, tel);
                        // enstr is saved as the session token, which toPerfect reads back.
                        UserStore.saveEnstr(LoginSmsActivity.this, optJSONObject.optString("enstr"));//token
                        UserStore.saveUserId(LoginSmsActivity.this, optJSONObject.optString("id"));
                        UserStore.saveUserName(LoginSmsActivity.this, optJSONObject.optString("name"));
                        // Saved so that initView can pre-fill this number on the next visit.
                        UserStore.saveLastTel(getApplicationContext(), tel);
                        UserStore.saveRmStatus(LoginSmsActivity.this, optJSONObject.optString("rm_status"));
                        UserStore.saveRmComId(LoginSmsActivity.this, optJSONObject.optString("rm_com_id"));
                        /** 存储  是否认证 **/
                        UserStore.saveIsAuth(getApplicationContext(), optJSONObject.optInt("is_auth"));
                        toNext();
                    } else if (dataObj.optInt("status") == 1002) {// 未注册的手机号：先注册（密码、邮箱）再登录
                        // Registration receives this page's extras plus the number, and this page
                        // stays open underneath it.
                        Intent intent = new Intent(LoginSmsActivity.this, NewNewRegisterActivity.class);
                        intent.putExtras(getIntent());
                        intent.putExtra("regist_tel", tel);
                        startActivity(intent);
                    } else {// 登录失败，提示失败原因
                        ToastUtils.show(dataObj.optString("data"));
                        edt_sms.requestFocus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });

    /**
     * 登录成功后的去向：推送进入的按 tag 打开对应页面；被 startActivityForResult 打开的回到调用方；其余去完善资料/首页
     */
    private void toNext() {
        // Push routing applies only to tags 0 to 3; any other tag falls through to the next
        // branches.
        if (is_push && tag >= 0 && tag <= 3) {
            Intent intent = new Intent();
            switch (tag) {
                case 0:
                    intent.setClass(this, NweSysMsgActivityActivity.class);
                    // The message page receives the push link and an empty title.
                    intent.putExtra("detail_url", detail_url);
                    intent.putExtra("title", "");
                    break;
                case 1:
                    intent.setClass(this, NewBgbStoreActivity.class);
                    break;
                case 2:
                    intent.setClass(this, ProductDetailActivity.class);
                    // The product number is the last six characters of the link, so a link ending
                    // in 123456 gives 123456.
                    intent.putExtra("product_number", detail_url.substring(detail_url.length() - 6));
                    break;
                case 3:
                    // Links that contain this marker open the group web page with code 5; every
                    // other link opens the wheel page.
                    if (detail_url.contains("ActGivenRevision2021")) {
                        intent.setClass(this, GroupWebActivity.class);
                        intent.putExtra("group_activity_link", detail_url);
                        intent.putExtra("group_activity_title", "重疾险免费领");
                        intent.putExtra("group_activity_code", 5);
                    } else {
                        intent.setClass(this, BigWheelActivity.class);
                        intent.putExtra("link", detail_url);
                    }
                    break;
            }
            // Every push destination is told that it was opened from a push.
            intent.putExtra("is_push", true);
            startActivity(intent);
            finishLogin();
        } else if (getCallingActivity() != null) {
            setResult(RESULT_OK);
            finishLogin();
        } else {
            // When started normally, the server's answer in toPerfect decides where to go.
            toPerfect();
        }
    }

    /**
     * 问卷未完成（data.status == 0）去完善资料，否则进入首页
     */
    private void toPerfect() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // Uses the token that loginHandler has just saved.
        map.put("enstr", UserStore.getEnstr(this));
        HttpUtils.post(ApiUrls.PERFECT_INFO, new DataCallback() {
            @Override
            public void dataCallback(Object content, boolean succ) {
                dismissLoadingDialog();
                if (succ) {
                    try {
                        JSONObject jObject = new JSONObject((String) content);
                        // Only status 1000 navigates. Any other status, or a failed request,
                        // leaves the user on this page with the dialog closed.
                        if (jObject.optInt("status") == 1000) {
                            Intent intent = new Intent();
                            if (jObject.optJSONObject("data").optInt("status") == 0) {
                                intent.setClass(LoginSmsActivity.this, PerfectInformationActivity.class);
                            } else {
                                intent.setClass(LoginSmsActivity.this, MainActivity.class);
                                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                            }
                            startActivity(intent);
                            finishLogin();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, map);
    }

    private void finishLogin() {
        // Finishes this page and, if the one-tap page is open, that page and its helper page too,
        // so Back does not return to a login screen.
        finish();
        if (LoginAuthActivity.intance != null) {
            LoginAuthActivity.intance.finish();
            LoginAuthActivity.mPhoneNumberAuthHelper.quitLoginPage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful password login means the user is now logged in, so the OK result is passed
        // on to this page's caller.
        if (resultCode == RESULT_OK && requestCode == TO_REPLY) {//密码登录（绑定手机）返回后关闭登录页
            setResult(RESULT_OK, new Intent());
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
