/*
 * Runs the phone-number login screen, which offers SMS-code login or WeChat login once the user
 * has agreed to the service terms. Text watchers on the phone and code fields keep the clear icons
 * and the finish-button shade in step with what is typed. Clicks are routed through onClick to
 * requests that all post through OkGo and hand their replies to TelLoginResponseCallback, each
 * with its own number. WeChat login starts in wcLogin, and its result comes back through EventBus
 * to onMessageEvent, which exchanges the code for an access token. The agreement flag is seeded
 * from the launch intent and is checked before either login path proceeds.
 */
package com.pelberen.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.AppUtils;
import com.bumptech.glide.ToastUtils;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.dialog.AgreementLinkSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dialog.WxNotInstalledDialog;

import org.greenrobot.eventbus.ThreadMode;

import event.WxAuthEvent;

import app.login.auth.LoginResponseCallback;
import app.login.auth.TelLoginResponseCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 手机号码登录页面
 */
public class TelLoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    /**
     * Holds the most recently created instance, assigned in initView, so it can be reached without
     * a reference passed in.
     */
    public static TelLoginActivity intance;
    public Bundle bundle;
    private EditText activity_tel_login_phone;
    private EditText activity_tel_login_sms;
    private TextView activity_tel_login_next;
    private TextView activity_tel_login_next_shade;
    private TextView activity_tel_login_policy;
    private ImageView activity_tel_login_agree_policy;
    /**
     * setPolicyState links fixed character ranges of this text, so any edit to the wording must
     * move those offsets with it.
     */
    private String paivacy_policy = "我已阅读并同意《用户服务协议》与《隐私政策》";
    /**
     * 登录协议标签
     */
    private boolean login_policy_agree;
    /**
     * 验证码发送按钮
     */
    public TextView activity_tel_login_sms_send;
    private ImageView activity_tel_login_phone_clear;
    private ImageView activity_tel_login_sms_clear;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_tel_login;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Set before anything else, so the static reference is ready before any request or event
        // can run.
        intance = TelLoginActivity.this;
        // Registration lets onMessageEvent receive WxAuthEvent. It is paired with the unregister
        // in onDestroy, so a closed screen stops getting events.
        EventBus.getDefault().register(this);
        // Read before setPolicyState runs, because that method picks the agreement flag from this
        // bundle when it is present.
        bundle = getIntent().getBundleExtra("startactivity_data");
        setTitle("");
        /**
         * init ui
         */
        activity_tel_login_phone = findViewById(R.id.activity_tel_login_phone);
        activity_tel_login_sms = findViewById(R.id.activity_tel_login_sms);
        activity_tel_login_next = findViewById(R.id.activity_tel_login_next);
        activity_tel_login_next_shade = findViewById(R.id.activity_tel_login_next_shade);
        activity_tel_login_policy = findViewById(R.id.activity_tel_login_policy);
        activity_tel_login_agree_policy = findViewById(R.id.activity_tel_login_agree_policy);
        activity_tel_login_sms_send = findViewById(R.id.activity_tel_login_sms_send);
        activity_tel_login_phone_clear = findViewById(R.id.activity_tel_login_phone_clear);
        activity_tel_login_sms_clear = findViewById(R.id.activity_tel_login_sms_clear);
        // This activity watches both fields, and onTextChanged re-reads both of them whichever one
        // fired, so the UI state never depends on which field changed.
        activity_tel_login_sms.addTextChangedListener(TelLoginActivity.this);
        activity_tel_login_phone.addTextChangedListener(TelLoginActivity.this);
        activity_tel_login_sms_send.setOnClickListener(TelLoginActivity.this);
        activity_tel_login_next.setOnClickListener(TelLoginActivity.this);
        activity_tel_login_agree_policy.setOnClickListener(TelLoginActivity.this);
        activity_tel_login_phone_clear.setOnClickListener(TelLoginActivity.this);
        activity_tel_login_sms_clear.setOnClickListener(TelLoginActivity.this);
        // The WeChat and auth views have no field and are wired only by id; onClick tells them
        // apart by view id.
        findViewById(R.id.activity_tel_login_wx).setOnClickListener(TelLoginActivity.this);
        findViewById(R.id.activity_tel_login_auth).setOnClickListener(TelLoginActivity.this);
        /**
         * 设置登陆协议选中状态
         */
        setPolicyState();
    }

    /**
     * 微信授权回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxAuthEvent wxAuthEvent) {
        // Closes the loading dialog that wcLogin opened, whatever the result turns out to be.
        dismissLoadingDialog();
        String wxAuthCallBack = wxAuthEvent.code;
        // Only these three fixed strings count as a cancelled authorization. Any other value is
        // treated as an authorization code.
        if (wxAuthCallBack.equals("取消登录") || wxAuthCallBack.equals("拒绝登录") || wxAuthCallBack.equals("不支持登录")) {
            ToastUtils.show("取消微信登录");
        } else {
            // The code is exchanged for an access token; that reply is handled by the callback
            // created with number 0.
            getAccessToken(wxAuthCallBack);
        }
    }

    @Override
    public void onClick(View view) {
        // All clickable views share this single handler, which branches on the view id.
        if (view.getId() == R.id.activity_tel_login_sms_send) {
            String tel = activity_tel_login_phone.getText().toString().trim();
            // Requires exactly 11 digits starting with 1 and then 3 to 9. For example,
            // "13912345678" passes, while "12912345678" or a 10-digit entry is rejected before any
            // request is sent.
            Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
            Matcher m = p.matcher(tel);
            boolean isMatcher = m.matches();
            if (!isMatcher) {
                ToastUtils.show("请输入正确手机号");
                return;
            }
            // The fixed event value "login" tells the SMS endpoint what the code is for.
            GetSmsCode(tel,"login");
        } else if (view.getId() == R.id.activity_tel_login_next) {
            /**
             * 键盘回收
             */
            AppUtils.hideKeyboard(this);
            /**
             * 免注册登录
             */
            if (!login_policy_agree) {
                // The finish button checks only the agreement flag here; the phone format and code
                // length are left for the server to reject.
                ToastUtils.show("请您先阅读并同意下方服务协议与隐私政策");
                return;
            }
            LoginPost(activity_tel_login_phone.getText().toString().trim(), activity_tel_login_sms.getText().toString().trim());
        } else if (view.getId() == R.id.activity_tel_login_agree_policy) {
            /**
             * 协议选中状态
             */
            login_policy_agree = !login_policy_agree;
            // Each tap flips the flag and swaps the icon, so the image always matches the flag
            // that the login paths check.
            activity_tel_login_agree_policy.setImageResource(login_policy_agree ? R.drawable.shape_circle_check : R.drawable.shape_circle_uncheck);
        } else if (view.getId() == R.id.activity_tel_login_wx) {
            /**
             * 微信登录
             */
            if (!login_policy_agree) {
                // WeChat login needs the same agreement as SMS login before it opens WeChat.
                ToastUtils.show("请您先阅读并同意下方服务协议与隐私政策");
                return;
            }
            wcLogin();
        } else if (view.getId() == R.id.activity_tel_login_phone_clear) {
            // Clearing the text fires onTextChanged, which hides this clear icon again and shows
            // the button shade.
            activity_tel_login_phone.setText("");
        } else if (view.getId() == R.id.activity_tel_login_sms_clear) {
            activity_tel_login_sms.setText("");
        } else if (view.getId() == R.id.activity_tel_login_auth) {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both values are trimmed, so surrounding spaces do not count toward the length checks
        // below.
        String tel_sms = activity_tel_login_sms.getText().toString().trim();
        String tel_phone = activity_tel_login_phone.getText().toString().trim();
        if (tel_phone.length() == 0) {
            activity_tel_login_phone_clear.setVisibility(View.INVISIBLE);
        } else {
            activity_tel_login_phone_clear.setVisibility(View.VISIBLE);
        }
        if (tel_sms.length() == 0) {
            activity_tel_login_sms_clear.setVisibility(View.INVISIBLE);
        } else {
            activity_tel_login_sms_clear.setVisibility(View.VISIBLE);
        }
        // The shade hides only at exact lengths. For example, an 11-character phone with a
        // 6-character code hides it, while a 5-character code or a 12-character phone keeps it
        // shown.
        if (tel_sms.length() == 6 && tel_phone.length() == 11) {
            /**
             * 完成按键的可操作状态标签
             */
            activity_tel_login_next_shade.setVisibility(View.INVISIBLE);

        } else {
            activity_tel_login_next_shade.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 发送短信验证码
     */
    private void GetSmsCode(String mobile,String event) {
        // Sent as multipart form fields, with callback number 1 for the SMS send.
        Map<String, String> tempSms = new HashMap<>();
        tempSms.put("mobile", mobile);
        tempSms.put("event", event);
        OkGo.<String>post("https://api.service.example/client/v1/sms/send")
                .tag(this)
                .params(tempSms)
                .isMultipart(true)
                .execute(new TelLoginResponseCallback(this, TelLoginActivity.this, 1));
    }

    /**
     * 手机登录请求
     */
    private void LoginPost(String mobile, String smscode) {
        Map<String, String> tempSms = new HashMap<>();
        tempSms.put("mobile", mobile);
        tempSms.put("smscode", smscode);

        // Callback number 2 marks the phone login reply.
        OkGo.<String>post("https://api.service.example/client/v1/auth/login")
                .tag(this)
                .params(tempSms)
                .isMultipart(true)
                .execute(new TelLoginResponseCallback(this, TelLoginActivity.this, 2));
    }

    /**
     * 微信第三方登录
     */
    public final void WxLoginPost(String openid, String nickname, String avatar) {
        // Posts the WeChat profile values to the server login, using callback number 3. It is
        // public so that code outside this class that holds the activity can finish the WeChat
        // path.
        Map<String, String> tempSms = new HashMap<>();
        tempSms.put("openid", openid);
        tempSms.put("nickname", nickname);
        tempSms.put("avatar", avatar);

        OkGo.<String>post("https://api.service.example/client/v1/auth/login_by_wx_user")
                .tag(this)
                .params(tempSms)
                .isMultipart(true)
                .execute(new TelLoginResponseCallback(this, TelLoginActivity.this, 3));
    }

    /**
     * 用授权码换取access_token
     */
    private void getAccessToken(String code) {
        // A GET to the WeChat OAuth token endpoint, with the app id, secret and code placed in the
        // query string.
        OkGo.<String>get("https://api.weixin.qq.com/sns/oauth2/access_token" + "?appid=" + "YOUR_WX_APP_ID" + "&secret="
                + "YOUR_WX_APP_SECRET" + "&code=" + code + "&grant_type=authorization_code")
                .tag(this)
                .cacheMode(CacheMode.DEFAULT)
                .execute(new TelLoginResponseCallback(this, TelLoginActivity.this, 0));
    }

    public final void getUerInfo(String access_token, String openid) {
        // Fetches the WeChat user profile, passing the openid on to LoginResponseCallback
        // alongside the reply.
        OkGo.<String>get("https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid)
                .tag(this)
                .cacheMode(CacheMode.DEFAULT)
                .execute(new LoginResponseCallback(this, TelLoginActivity.this, openid, 1));
    }

    /**
     * 设置登陆协议选中状态
     */
    private void setPolicyState() {
        // A launch bundle takes priority; with no bundle, the plain intent extra is used, and the
        // default is not agreed.
        login_policy_agree = bundle == null ? getIntent().getBooleanExtra("login_policy_agree", false) : bundle.getBoolean("login_policy_agree", false);
        activity_tel_login_agree_policy.setImageResource(login_policy_agree ? R.drawable.shape_circle_check : R.drawable.shape_circle_uncheck);

        SpannableString paivacy_policy = new SpannableString(this.paivacy_policy);
        // Offsets 7 to 15 cover 《用户服务协议》 at indices 7 to 14, and 16 to 22 cover 《隐私政策》 at 16 to
        // 21, since the end is exclusive. The numbers 1 and 0 are passed to AgreementLinkSpan for
        // each link.
        paivacy_policy.setSpan(new AgreementLinkSpan(this, 1), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        paivacy_policy.setSpan(new AgreementLinkSpan(this, 0), 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity_tel_login_policy.setText(paivacy_policy);
        // The transparent highlight keeps the text from flashing a colored block when a link is
        // pressed.
        activity_tel_login_policy.setHighlightColor(Color.TRANSPARENT);
        // Without a LinkMovementMethod, the clickable spans would not receive taps.
        activity_tel_login_policy.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 微信登录凭证
     */
    private void wcLogin() {
        // The dialog stays up until WeChat answers through onMessageEvent, or until the
        // not-installed check below closes it.
        showLoadingDialog();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
        wxapi.registerApp("YOUR_WX_APP_ID");
        // When WeChat is missing, the loading dialog is closed first and a prompt is shown instead
        // of sending the request.
        if (!wxapi.isWXAppInstalled()) {
            dismissLoadingDialog();
            /**
             * 微信未安装时弹窗提示
             */
            WxNotInstalledDialog wxdailog = new WxNotInstalledDialog(this);
            wxdailog.show();
            return;
        }
        // The scope asks for user profile access. The result is not returned here but arrives
        // later as a WxAuthEvent.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wxlogin_state";
        wxapi.sendReq(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy pairs with the register in initView.
        EventBus.getDefault().unregister(this);
    }
}
