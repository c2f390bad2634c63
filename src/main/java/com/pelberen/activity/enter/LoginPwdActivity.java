/*
 * Runs the password login screen, plus WeChat and QQ sign-in, and sends the user on once the
 * server accepts them. A password login validates the phone and password, requires the agreement
 * toggle, posts the form through ApiClient and lets loginHandler save the returned session values
 * in UserStore. A third-party login gets the account from ShareSDK; QQ then asks the server for a
 * unique id first, and both end in otherLogin and otherLoginHandler. Each success either opens a
 * push target chosen by tag and detail_url or calls toPerfect, which asks the server whether the
 * profile is complete. The static intance is set in initView, and successful paths finish
 * LoginSmsActivity.intance and, when present, LoginAuthActivity.intance.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.animated.base.AnimatedDrawable;
import com.facebook.imagepipeline.image.ImageInfo;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.home.systemmsg.NweSysMsgActivityActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.config.ApiUrls;
import com.pelberen.model.OtherLoginUserData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.PromoteUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Log tag used by every android.util.Log call in this class.
     */
    private static final String TAG = "4.0.0";
    /**
     * Request code for the BindPhoneActivity started from otherLoginHandler; onActivityResult
     * matches it to close the login screens once binding returns RESULT_OK.
     */
    private static final int TO_REPLY = 1;
    private EditText edt_tel;
    private EditText edt_pwd;
    /**
     * Captured from the phone field when the login button passes validation; loginHandler later
     * saves this copy as both the tel and the last tel.
     */
    private String tel = "";
    private ImageView iv_delete_tel;
    private Button btn_login;
    private ImageView iv_showPwd;
    /**
     * login_iv_deleteTel clears only the password field when tapped, and afterTextChanged shows it
     * based on the password length; login_tv_agree is the agreement checkbox image.
     */
    private ImageView login_iv_deleteTel, login_tv_agree;
    /**
     * Starts false, so password, WeChat and QQ login are all refused with a toast until the user
     * taps the agreement image once.
     */
    private boolean is_agree;/*是否同意登录协议及隐私权政策*/
    /**
     * Read from the "is_push" extra; when true, a successful login opens the screen chosen by tag
     * instead of calling toPerfect.
     */
    private boolean is_push;/*是否从消息推送点击进入*/
    /**
     * Built in the QQ or WeChat callback before the server login; the QQ path later replaces its
     * user id with the server's unique_id, and it is forwarded to BindPhoneActivity.
     */
    private OtherLoginUserData loginUserData;
    /**
     * Assigned in initView so other code can reach and finish this screen statically.
     */
    public static LoginPwdActivity intance = null;
    /**
     * Chooses the destination after a push-started login: 0 system message, 1 store, 2 product
     * detail, 3 web page or wheel, and any other value falls back to toPerfect; it defaults to 0
     * when the extra is absent.
     */
    private int tag;
    /**
     * Comes from the "new_store_url" extra; it is passed to the message screen (tag 0), cut for a
     * product code (tag 2), inspected for tag 3, and forwarded to BindPhoneActivity.
     */
    private String detail_url;
    private SimpleDraweeView image_gif;
    private TextView tv_title;

    /**
     * Fresco listener for the header animation: once the final image is set, it limits the
     * animation to a single loop before starting it.
     */
    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {

        public void onFinalImageSet(String id, ImageInfo imageInfo,
                                    Animatable anim) {
            // Static images give no Animatable, so nothing runs for them.
            if (anim != null) {
                // Sets AnimatedDrawable's private mTotalLoops field to 1 by reflection; if that
                // field can't be found or set, the trace is printed and the animation still starts
                // with its own loop count.
                try {
                    Field mLoopCount = AnimatedDrawable.class
                            .getDeclaredField("mTotalLoops");
                    mLoopCount.setAccessible(true);
                    mLoopCount.set(anim, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                anim.start();
            }
        };
    };
    /**
     * Tapping this image flips isMind and swaps its icon between the selected and unselected
     * drawables.
     */
    private ImageView image_selector;
    /**
     * When true at the moment of a successful password login, the typed phone and password are
     * saved for prefill; when false, the saved password is cleared.
     */
    private boolean isMind = true;//默认记住密码

    @Override
    public void initView() {
        // Reads the intent extras first, because the fields they fill decide what the login
        // handlers do later.
        setContentView(R.layout.activity_enter_login_pwd);
        intance = this;
        is_push = getIntent().getBooleanExtra("is_push", false);
        tag = getIntent().getIntExtra("tag", 0);
        detail_url = getIntent().getStringExtra("new_store_url");

        // Hides the QQ and WeChat rows only when "isFromUnion_noLogin" is 1; any other value,
        // including the default 0, shows them.
        if (1 == getIntent().getIntExtra("isFromUnion_noLogin", 0)) {//是否从联合登录界面来,且是未登录页面，如果是，隐藏QQ和微信登录
            findViewById(R.id.login_ll_QQ).setVisibility(View.GONE);
            findViewById(R.id.login_ll_weiXin).setVisibility(View.GONE);
        } else {
            findViewById(R.id.login_ll_QQ).setVisibility(View.VISIBLE);
            findViewById(R.id.login_ll_weiXin).setVisibility(View.VISIBLE);
        }
        edt_tel = (EditText) findViewById(R.id.login_pwd_edt_tel);
        edt_pwd = (EditText) findViewById(R.id.login_pwd_edt_pwd);

        // Both fields share afterTextChanged, which rechecks both lengths whichever field changed.
        edt_tel.addTextChangedListener(this);
        edt_pwd.addTextChangedListener(this);

        iv_delete_tel = (ImageView) findViewById(R.id.login_pwd_iv_deleteTel);
        iv_delete_tel.setOnClickListener(this);

        iv_showPwd = (ImageView) findViewById(R.id.login_pwd_iv_showPwd);
        iv_showPwd.setOnClickListener(this);
        // Starts unselected to match the masked password input the layout begins with.
        iv_showPwd.setSelected(false);

        login_tv_agree = (ImageView) findViewById(R.id.login_tv_agree);
        login_tv_agree.setOnClickListener(this);

        btn_login = (Button) findViewById(R.id.login_pwd_btn_enter);
        btn_login.setOnClickListener(this);

        findViewById(R.id.login_ll_weiXin).setOnClickListener(this);
        findViewById(R.id.login_ll_QQ).setOnClickListener(this);
        findViewById(R.id.login_pwd_tv_forgetPwd).setOnClickListener(this);

        // The "is_support" extra decides whether the tv_auth_login link appears; INVISIBLE keeps
        // its layout space when it is hidden.
        boolean support_mobileService = getIntent().getBooleanExtra("is_support", false);
        TextView tv_auth_login = (TextView) findViewById(R.id.tv_auth_login);
        tv_auth_login.setOnClickListener(this);
        if (support_mobileService) {
            tv_auth_login.setVisibility(View.VISIBLE);
        } else {
            tv_auth_login.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.login_pwd_tv_forgetPwd_new).setOnClickListener(this);
        image_gif = (SimpleDraweeView) findViewById(R.id.image_gif);

        // Tapping the SMS/password row finishes this screen; the icon and label set below make
        // that row read as the SMS option.
        findViewById(R.id.login_ll_mobile_or_pwd).setOnClickListener(this);
        findViewById(R.id.login_tv_private_statement).setOnClickListener(this);
        findViewById(R.id.login_tv_service_agreement).setOnClickListener(this);
        ImageView image_login_mod_pwd = (ImageView) findViewById(R.id.image_login_mob_pwd);
        image_login_mod_pwd.setBackgroundResource(R.drawable.ic_login_mobile);
        TextView tv_login_mob_pwd = (TextView) findViewById(R.id.tv_login_mob_pwd);
        tv_login_mob_pwd.setText("短信");
        image_selector = (ImageView) findViewById(R.id.image_selector);
        image_selector.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.titleBar_back_rightText_tv_centerText);
        findViewById(R.id.tv_kuais_login).setOnClickListener(this);
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
        // Looked up before the prefill below, because setText fires the text watcher added above
        // and afterTextChanged needs both delete icons assigned.
        login_iv_deleteTel = (ImageView) findViewById(R.id.login_iv_deleteTel);
        login_iv_deleteTel.setOnClickListener(this);
        // Prefills the account and password saved by an earlier successful login that had isMind
        // on.
        edt_tel.setText(UserStore.getAccount(this));
        edt_pwd.setText(UserStore.getPassword(this));


        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener).setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + getPackageName() + "/2131231475")).build();
        image_gif.setController(controller);
    }

    @Override
    public void initData() {
        // 设置状态栏颜色
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.white_ffffff), 0);
        // 设置状态栏模式
        StatusBarUtils.setMode(this, 1);
        tv_title.setText("密码登录");
        // Replaces the field's default with the "startActivityFlag" extra; otherLoginHandler reads
        // this field to choose the is_risk extra for BindPhoneActivity, and an absent extra leaves
        // it null, which matches neither value.
        flag = getIntent().getStringExtra("startActivityFlag");
        mProductNumber = getIntent().getStringExtra("product_number");
    }
    /**
     * Read in otherLoginHandler; the parameter of otherLogin with the same name is not in scope
     * there, so this field is the one compared.
     */
    private String flag = "";
    /**
     * Holds the "product_number" extra read in initData.
     */
    private String mProductNumber = "";

    @Override
    public void onClick(View v) {
        // Built for every click but only used by the two agreement-link cases, which add their own
        // extras.
        Intent intent = new Intent(this, GroupWebActivity.class);
        switch (v.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.image_selector:

                // Toggles the remember-password choice; only loginHandler's success branch reads
                // the flag.
                if (isMind) {
                    image_selector.setImageResource(R.drawable.ic_fogit_pass_unselector);
                    isMind = false;
                } else {
                    isMind = true;
                    image_selector.setImageResource(R.drawable.ic_fogit_pass_selector);
                }

                break;
            case R.id.tv_kuais_login:
                // Finishes this screen, so the user returns to the screen below it in the stack.
                finish();
                break;
            case R.id.login_pwd_iv_deleteTel:
                // Clears both fields; the text watcher then hides both delete icons.
                edt_tel.setText("");
                edt_pwd.setText("");
                break;
            case R.id.login_pwd_iv_showPwd:
                // Flips the eye icon's selected state and derives the input type from the new
                // state.
                iv_showPwd.setSelected(!iv_showPwd.isSelected());
                if (iv_showPwd.isSelected()) {
                    // Selected shows the password as plain text through the visible-password
                    // variation; unselected returns to a masked text field.
                    edt_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            // Checks are ordered: phone format first, then password length, then agreement, and
            // each failure shows its toast and focuses the field at fault.
            case R.id.login_pwd_btn_enter:
                KeyboardUtils.hideKeyboard(this);
                tel = edt_tel.getText().toString();
                String pwd = edt_pwd.getText().toString();
                if (!StringUtils.isPhone(tel)) {
                    ToastUtils.show("手机号不正确,请核对");
                    edt_tel.requestFocus();
                } else if (pwd.length() < 6 || pwd.length() > 14) {
                    ToastUtils.show("密码有误，请重新输入");
                    edt_pwd.requestFocus();
                } else {
                    if (is_agree) {
                        // 密码登录
                        EventTracker.logEvent(this, "click", "login_password_click", "", "");
                        // login() reads the fields again, so it sends what they held when this
                        // branch ran.
                        login();
                    } else {
                        ToastUtils.show("请您先阅读并同意下方服务协议和隐私政策");
                    }
                }
                break;
            case R.id.login_pwd_tv_forgetPwd_new:
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
            // Opens the privacy policy in GroupWebActivity with code 3; the service-agreement case
            // below does the same with its own document and title.
            case R.id.login_tv_private_statement:
                intent.putExtra("group_activity_link", "https://app.example/src/m8.0/pdf/web/viewer.html?file=/pdf/enclosure/隐私权政策.pdf");
                intent.putExtra("group_activity_title", "隐私政策");
                intent.putExtra("group_activity_code", 3);
                startActivity(intent);
                break;
            case R.id.login_tv_service_agreement:
                intent.putExtra("group_activity_link", "https://app.example/src/m8.0/pdf/web/viewer.html?file=/pdf/enclosure/平台服务协议.pdf");
                intent.putExtra("group_activity_title", "平台服务协议");
                intent.putExtra("group_activity_code", 3);
                startActivity(intent);
                break;
            case R.id.login_iv_deleteTel:
                // Clears the password only, leaving the phone number in place.
                edt_pwd.setText("");
                break;
            case R.id.login_tv_agree://是否同意登录协议
                // Flips the agreement flag and swaps the round checkbox image to match.
                is_agree = !is_agree;
                if (is_agree) {
                    login_tv_agree.setImageResource(R.drawable.ic_selected_round_address);
                } else {
                    login_tv_agree.setImageResource(R.drawable.ic_unselected_round_address);
                }
                break;
            case R.id.tv_auth_login:
                // Closes both this screen and the SMS login screen.
                finish();
                LoginSmsActivity.intance.finish();
                break;
            case R.id.login_ll_mobile_or_pwd:
                finish();
                break;
            case R.id.login_ll_weiXin://微信授权登录
                // WeChat needs the app installed and the agreement ticked; the event is logged
                // after the authorization request starts.
                if (AppUtils.isWeixinInstalled(this)) {
                    if (is_agree) {
                        getWeChatUser();
                        EventTracker.logEvent(this, "click", "login_wechat_click", "", "");
                    } else {
                        ToastUtils.show("请您先阅读并同意下方服务协议和隐私政策");
                    }
                } else {
                    ToastUtils.show("请先安装微信~");
                }
                break;
            case R.id.login_ll_QQ://QQ授权登录
                // QQ follows the same rules: the app must be installed and the agreement ticked
                // before getQQUser runs.
                if (AppUtils.isQqInstalled(this)) {
                    if (is_agree) {
                        getQQUser();
                        EventTracker.logEvent(this, "click", "login_qq_click", "", "");
                    } else {
                        ToastUtils.show("请您先阅读并同意下方服务协议和隐私政策");
                    }
                } else {
                    ToastUtils.show("请先安装QQ~");
                }
                break;
        }
    }

    /**
     * Posts the typed phone and password with the JPush registration id, promote id, app version
     * and the fixed device_type, platform and api_version values; loginHandler gets the response
     * and dismisses the dialog shown here.
     */
    private void login() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("tel", edt_tel.getText().toString());
        map.put("password", edt_pwd.getText().toString());
        map.put("device_type", "2");
        String registrationID = JPushInterface.getRegistrationID(this);
        map.put("registration_id", registrationID);
        map.put("promote_id", PromoteUtils.getPromoteId(this));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        // Writes the registration id to the log as well as sending it.
        Log.d(TAG, "registration_id---->" + registrationID);
        ApiClient.getInstance().login(map, loginHandler);
    }

    //登录Handler
    private Handler loginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A message whose what is 1000 carries the response body as a String in obj; any other
            // what is shown as a network error.
            if (msg.what == 1000) {
                try {
                    String result = (String) msg.obj;
                    JSONObject dataObj = new JSONObject(result);
                    com.orhanobut.logger.Logger.d("test1-----" + result);

                    // A status of 1000 inside the JSON is a successful login, and "data" is then
                    // an object holding the token and the account fields.
                    if (dataObj.optInt("status") == 1000) {
                        /** 登录成功 **/
                        MobclickAgent.onEvent(LoginPwdActivity.this, "Login");// 登录注册事件


                        JSONObject optJSONObject = dataObj.optJSONObject("data");
                        // Saves the phone captured at click time, then the token (enstr), user id,
                        // name, last phone and, further down, the rm fields and auth flag, so that
                        // toPerfect can read the token.
                        UserStore.saveTel(LoginPwdActivity.this, tel);
                        UserStore.saveEnstr(LoginPwdActivity.this, optJSONObject.optString("enstr"));//token
                        UserStore.saveUserId(LoginPwdActivity.this, optJSONObject.optString("id"));
                        UserStore.saveUserName(LoginPwdActivity.this, optJSONObject.optString("name"));
                        UserStore.saveLastTel(getApplicationContext(), tel);
                        // The remember choice is applied only here, after the server accepts the
                        // login.
                        if (isMind) {//记住密码
                            UserStore.saveAccount(LoginPwdActivity.this, edt_tel.getText().toString());
                            UserStore.savePassword(LoginPwdActivity.this, edt_pwd.getText().toString());
                        } else {//清空密码
                            UserStore.clearPassword(LoginPwdActivity.this);
                        }
                        UserStore.saveRmStatus(LoginPwdActivity.this, optJSONObject.optString("rm_status"));
                        UserStore.saveRmComId(LoginPwdActivity.this, optJSONObject.optString("rm_com_id"));
                        /** 存储  是否认证 **/
                        UserStore.saveIsAuth(getApplicationContext(), optJSONObject.optInt("is_auth"));

                        // A push-started login opens its target directly and finishes this screen,
                        // the SMS screen and, if it exists, the auth screen, calling quitLoginPage
                        // on that screen's helper.
                        if (is_push) {
                            Intent intent = new Intent();
                            switch (tag) {
                                case 0:
                                    intent.setClass(LoginPwdActivity.this, NweSysMsgActivityActivity.class);
                                    intent.putExtra("detail_url", detail_url);
                                    intent.putExtra("title", "");
                                    intent.putExtra("is_push", true);
                                    startActivity(intent);
                                    finish();
                                    LoginSmsActivity.intance.finish();
                                    if (LoginAuthActivity.intance != null) {
                                        LoginAuthActivity.intance.finish();
                                        LoginAuthActivity.mPhoneNumberAuthHelper.quitLoginPage();
                                    }
                                    break;
                                case 1:
                                    intent.setClass(LoginPwdActivity.this, NewBgbStoreActivity.class);
                                    intent.putExtra("is_push", true);
                                    startActivity(intent);
                                    finish();
                                    LoginSmsActivity.intance.finish();
                                    if (LoginAuthActivity.intance != null) {
                                        LoginAuthActivity.intance.finish();
                                        LoginAuthActivity.mPhoneNumberAuthHelper.quitLoginPage();
                                    }
                                    break;
                                case 2:
                                    // Takes the last six characters of detail_url as the product
                                    // number; for a 20-character URL that is substring(14, 20).
                                    String product_code = detail_url.substring(detail_url.length() - 6, detail_url.length());
                                    intent.setClass(LoginPwdActivity.this, ProductDetailActivity.class);
                                    intent.putExtra("product_number", product_code);
                                    intent.putExtra("is_push", true);
                                    startActivity(intent);
                                    finish();
                                    LoginSmsActivity.intance.finish();
                                    if (LoginAuthActivity.intance != null) {
                                        LoginAuthActivity.intance.finish();
                                        LoginAuthActivity.mPhoneNumberAuthHelper.quitLoginPage();
                                    }
                                    break;
                                case 3:
                                    // A URL containing the "ActGivenRevision2021" marker opens
                                    // GroupWebActivity with code 5 and a fixed title; any other
                                    // URL opens BigWheelActivity with the URL as "link".
                                    if (detail_url.contains("ActGivenRevision2021")) {
                                        intent.setClass(LoginPwdActivity.this, GroupWebActivity.class);
                                        intent.putExtra("group_activity_link", detail_url);
                                        intent.putExtra("group_activity_title", "重疾险免费领");
                                        intent.putExtra("group_activity_code", 5);
                                    } else {
                                        intent.setClass(LoginPwdActivity.this, BigWheelActivity.class);
                                        intent.putExtra("link", detail_url);
                                    }
                                    intent.putExtra("is_push", true);
                                    startActivity(intent);
                                    finish();
                                    LoginSmsActivity.intance.finish();
                                    if (LoginAuthActivity.intance != null) {
                                        LoginAuthActivity.intance.finish();
                                        LoginAuthActivity.mPhoneNumberAuthHelper.quitLoginPage();
                                    }
                                    break;
                                default:
                                    // A tag outside 0 to 3 is treated like a normal login.
                                    toPerfect();
                            }
                        } else {
                            toPerfect();
                        }
                    } else {// 登录失败，提示失败原因
                        // On failure the server's "data" field holds the message text, so it is
                        // shown as-is and focus returns to the password.
                        ToastUtils.show(dataObj.optString("data"));
                        edt_pwd.requestFocus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Every branch reaches this line, so the dialog shown by login() always closes here.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * Asks ShareSDK for the QQ user through showUser with SSOSetting(false); the listener turns a
     * completed result into loginUserData and hands the token to getQQUnionid.
     */
    private void getQQUser() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);//要登录qq的帐号，返回第三方帐号数据。
        qq.SSOSetting(false);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {//授权失败的回调
                Log.d(TAG, "onError------>");
                dismissLoadingDialog();
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // Logs every key and value of the returned map.
                Set<Map.Entry<String, Object>> entrys = res.entrySet();
                for (Map.Entry<String, Object> entry : entrys) {
                    Log.d(TAG, "onComplete----------------->" + entry.getKey() + "： "
                            + entry.getValue());
                }
                // Only action 8 continues to the account lookup; any other completed action does
                // nothing more.
                if (action == 8) {
                    try {
                        //获取基础资料
                        PlatformDb db = platform.getDb();
                        com.orhanobut.logger.Logger.i("QQ openid----------------->" + platform.getDb().get("openid"));
                        Log.d(TAG, "userName------>" + db.getUserName());
                        Log.d(TAG, "userId------>" + db.getUserId());
                        // The QQ user id stored here is replaced with the server's unique_id in
                        // qqUniqueIdHandler before the server login.
                        loginUserData = new OtherLoginUserData(db.getUserId(), db.getUserName(),
                                db.getUserIcon(), "QQ");
                        // The QQ access token goes to the server, which returns the unique id used
                        // for login.
                        getQQUnionid(db.getToken());
                    } catch (Exception e) {
                        Log.d(TAG, "onComplete------> 获取第三方数据出错了");
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {//取消操作的回调
                Log.d(TAG, "onCancel------>");
                dismissLoadingDialog();
            }
        });
        // Passing null requests the current authorized user's information.
        qq.showUser(null);
    }

    /**
     * 获取微信用户信息
     */
    private void getWeChatUser() {
        // Unlike QQ, WeChat takes its unique id straight from the PlatformDb "unionid" entry, with
        // no extra server call.
        final Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
        wechat.SSOSetting(false); //设置false表示使用SSO授权方式
        wechat.setPlatformActionListener(new PlatformActionListener() {//设置监听
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d(TAG, "onComplete------>");
                // As with QQ, only action 8 leads to a server login.
                if (i == 8) {//成功
                    try {
                        //获取基础资料
                        final PlatformDb db = platform.getDb();
                        String checkUid = platform.getDb().get("unionid");
                        Log.d(TAG, "unionid------>" + checkUid);
                        Log.d(TAG, "userName------>" + db.getUserName());
                        Log.d(TAG, "userId------>" + db.getUserId());
                        try {
                            loginUserData = new OtherLoginUserData(checkUid, db.getUserName(),
                                    db.getUserIcon(), "微信");
                            // otherLogin is declared to throw Exception, so this inner try closes
                            // the dialog if building or sending the request fails.
                            otherLogin("微信", checkUid, db.getUserName(), db.getUserIcon());
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "onComplete------> 获取第三方数据出错了");
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e(TAG, "on" +
                        "Error微信登入------>" + throwable.getMessage());
                dismissLoadingDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d(TAG, "onCancel------>");
                dismissLoadingDialog();
            }
        });
        wechat.showUser(null);//authorize与showUser单独调用一个即可
    }

    /**
     * Shows the dialog through runOnUiThread because this runs from the ShareSDK completion
     * callback, then sends the token with platform and version values to getQqUniqueId.
     */
    private void getQQUnionid(String access_token) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("token", access_token);
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().getQqUniqueId(map, qqUniqueIdHandler);
    }

    // 获取QQ的unionid Handler
    private Handler qqUniqueIdHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // On success the dialog stays open, because otherLogin's request takes over and
            // otherLoginHandler dismisses it; each failure branch here dismisses it directly.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d(TAG, "qqUniqueIdHandler---" + result);
                try {
                    JSONObject dataObj = new JSONObject(result);
                    // getInt throws when "status" is missing or not a number, and the catch below
                    // handles that like a bad response.
                    if (dataObj.getInt("status") == 1000) {
                        JSONObject optJSONObject = dataObj.optJSONObject("data");
                        String unique_id = optJSONObject.optString("unique_id");
                        // Updates the stored QQ data so BindPhoneActivity receives the unique_id
                        // rather than the SDK user id.
                        loginUserData.setUserId(unique_id);
                        otherLogin("QQ", unique_id, loginUserData.getNickName(),
                                loginUserData.getHeadImgUrl());
                    } else {
                        // On a non-1000 status the server's "error_description" text is shown.
                        ToastUtils.show(dataObj.optString("error_description"));
                        dismissLoadingDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            } else {
                ToastUtils.show("网络连接错误");
                dismissLoadingDialog();
            }
            return false;
        }
    });

    /**
     * Sends the third-party id, nickname and avatar with the same device, push and version fields
     * as the password login; the flag argument only chooses the endpoint, "微信" or "QQ", and any
     * other value sends nothing.
     */
    private void otherLogin(final String flag, String checkUid, String name, String headImg) throws Exception {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("unique_id", checkUid);
        map.put("nickname", name);
        map.put("headimgurl", headImg);
        map.put("device_type", "2");
        map.put("registration_id", JPushInterface.getRegistrationID(this));
        map.put("promote_id", PromoteUtils.getPromoteId(this));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        if (flag.equals("微信")) {
            ApiClient.getInstance().weixinLogin(map, otherLoginHandler);
        } else if (flag.equals("QQ")) {
            ApiClient.getInstance().qqLogin(map, otherLoginHandler);
        }
    }

    /**
     * Handles the WeChat and QQ login response: it either sends an unbound account to phone
     * binding or saves the session and routes exactly as the password login does.
     */
    private Handler otherLoginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                try {
                    JSONObject dataObj = new JSONObject(result);
                    Log.d(TAG, "otherLoginHandler----->" + result);
                    if (dataObj.optInt("status") == 1000) {
                        /** 登录成功 **/
                        MobclickAgent.onEvent(LoginPwdActivity.this, "Login");// 登录注册事件
                        // A "data" value of the string "1002" means the account needs a phone;
                        // when "data" is an object, optString returns its JSON text, which does
                        // not match, so the else branch reads it as an object.
                        if (dataObj.optString("data").equals("1002")) {
                            Intent intent = new Intent(LoginPwdActivity.this, BindPhoneActivity.class);
                            // Defaults is_risk to "user_normal" and passes the push state, tag,
                            // URL and loginUserData, so BindPhoneActivity can finish the same
                            // routing.
                            intent.putExtra("is_risk", "user_normal");//跳转绑定手机界面
                            intent.putExtra("num_login", true);
                            intent.putExtra("is_push", is_push);
                            intent.putExtra("tag", tag);
                            intent.putExtra("new_store_url", detail_url);
                            intent.putExtra("login_user_data", loginUserData);

                            // This flag is the field read from "startActivityFlag", which
                            // overrides is_risk for the two values it knows.
                            if ("jump_risk".equals(flag)) {
                                intent.putExtra("is_risk", "jump_risk");//跳转测风险界面
                            } else if ("jump_fuyuanbao".equals(flag)) {
                                intent.putExtra("is_risk", "jump_fuyuanbao");
                            }
                            // Waits for the result so onActivityResult can close the login screens
                            // after binding.
                            startActivityForResult(intent, TO_REPLY);
                        } else {
                            JSONObject data = dataObj.optJSONObject("data");
                            String enstr = data.optString("enstr");
                            // Here the phone comes from the server, while the password login saves
                            // the phone the user typed; no name or remember-password step happens
                            // on this path.
                            String tel = data.optString("tel");
                            UserStore.saveEnstr(getApplicationContext(), enstr);
                            UserStore.saveTel(getApplicationContext(), tel);
                            UserStore.saveUserId(getApplicationContext(), data.optString("id"));
                            UserStore.saveRmStatus(getApplicationContext(), data.optString("rm_status"));
                            UserStore.saveRmComId(getApplicationContext(), data.optString("rm_com_id"));
                            /** 存储  是否认证 **/
                            UserStore.saveIsAuth(getApplicationContext(), data.optInt("is_auth"));
                            // The push routing below matches loginHandler branch for branch,
                            // including the six-character product code for tag 2.
                            if (is_push) {
                                Intent intent = new Intent();
                                switch (tag) {
                                    case 0:
                                        intent.setClass(LoginPwdActivity.this, NweSysMsgActivityActivity.class);
                                        intent.putExtra("detail_url", detail_url);
                                        intent.putExtra("title", "");
                                        intent.putExtra("is_push", true);
                                        startActivity(intent);
                                        finish();
                                        LoginSmsActivity.intance.finish();
                                        if (LoginAuthActivity.intance != null) {
                                            LoginAuthActivity.intance.finish();
                                            LoginAuthActivity.mPhoneNumberAuthHelper.quitLoginPage();
                                        }
                                        break;
                                    case 1:
                                        intent.setClass(LoginPwdActivity.this, NewBgbStoreActivity.class);
                                        intent.putExtra("is_push", true);
                                        startActivity(intent);
                                        finish();
                                        LoginSmsActivity.intance.finish();
                                        if (LoginAuthActivity.intance != null) {
                                            LoginAuthActivity.intance.finish();
                                            LoginAuthActivity.mPhoneNumberAuthHelper.quitLoginPage();
                                        }
                                        break;
                                    case 2:
                                        String product_code = detail_url.substring(detail_url.length() - 6, detail_url.length());
                                        intent.setClass(LoginPwdActivity.this, ProductDetailActivity.class);
                                        intent.putExtra("product_number", product_code);
                                        intent.putExtra("is_push", true);
                                        startActivity(intent);
                                        finish();
                                        LoginSmsActivity.intance.finish();
                                        if (LoginAuthActivity.intance != null) {
                                            LoginAuthActivity.intance.finish();
                                            LoginAuthActivity.mPhoneNumberAuthHelper.quitLoginPage();
                                        }
                                        break;
                                    case 3:
                                        if (detail_url.contains("ActGivenRevision2021")) {
                                            intent.setClass(LoginPwdActivity.this, GroupWebActivity.class);
                                            intent.putExtra("group_activity_link", detail_url);
                                            intent.putExtra("group_activity_title", "重疾险免费领");
                                            intent.putExtra("group_activity_code", 5);
                                        } else {
                                            intent.setClass(LoginPwdActivity.this, BigWheelActivity.class);
                                            intent.putExtra("link", detail_url);
                                        }
                                        intent.putExtra("is_push", true);
                                        startActivity(intent);
                                        finish();
                                        LoginSmsActivity.intance.finish();
                                        if (LoginAuthActivity.intance != null) {
                                            LoginAuthActivity.intance.finish();
                                            LoginAuthActivity.mPhoneNumberAuthHelper.quitLoginPage();
                                        }
                                        break;
                                    default:
                                        toPerfect();
                                }
                            } else {
                                toPerfect();
                            }
                        }
                    } else {// 登录失败，提示失败原因
                        // Shows the server's failure text from "data".
                        ToastUtils.show(dataObj.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Closes the dialog for every outcome of the third-party login request.
            dismissLoadingDialog();
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return is acted on; a cancelled binding leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TO_REPLY://绑定手机返回后关闭登录页
                    // Passes RESULT_OK up to whatever started this screen, then closes it and the
                    // SMS login screen.
                    setResult(RESULT_OK, new Intent());
                    finish();
                    LoginSmsActivity.intance.finish();
                    break;
                default:
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public interface OnActionListener {
        void onAction();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard using the phone field whenever the screen leaves the foreground.
        KeyboardUtils.hideKeyboard(edt_tel, getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Posts the saved token to PERFECT_INFO, so callers must save enstr first; a data.status of 0
     * opens PerfectInformationActivity, any other value opens MainActivity, and the login screens
     * are then finished.
     */
    public void toPerfect() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(this));
        HttpUtils.post(ApiUrls.PERFECT_INFO, (content, succ) -> {
            // The dialog is closed as soon as the callback runs, before the result is checked.
            dismissLoadingDialog();
            com.orhanobut.logger.Logger.d("地址：" + ApiUrls.PERFECT_INFO + "\n上传参数：" + map.toString()
                    + "\n返回参数：" + content);
            if (succ) {
                try {
                    JSONObject jObject = new JSONObject((String) content);
                    // A non-1000 status or a failed request leaves the user on this screen with no
                    // message.
                    if (jObject.optInt("status") == 1000) {
                        JSONObject data = jObject.optJSONObject("data");
                        int status = data.optInt("status");
                        Intent intent = new Intent();
                        if (status == 0) {
                            intent.setClass(LoginPwdActivity.this, PerfectInformationActivity.class);
                        } else {
                            intent.setClass(LoginPwdActivity.this, MainActivity.class);
                            // The zoom transition is requested only on the way to MainActivity.
                            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                        }
                        startActivity(intent);
                        finish();
                        LoginSmsActivity.intance.finish();
                        if (LoginAuthActivity.intance != null) {
                            LoginAuthActivity.intance.finish();
                            LoginAuthActivity.mPhoneNumberAuthHelper.quitLoginPage();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both lengths are read again on each change; an icon shows only above two characters, so
        // "13" hides it and "138" shows it.
        int length = edt_tel.getText().length();
        int length_pwd = edt_pwd.getText().length();
        if (length > 2) {
            iv_delete_tel.setVisibility(View.VISIBLE);
        } else {
            iv_delete_tel.setVisibility(View.GONE);
        }
        // The password's clear icon follows the password length by the same more-than-two rule.
        if (length_pwd > 2) {
            login_iv_deleteTel.setVisibility(View.VISIBLE);
        } else {
            login_iv_deleteTel.setVisibility(View.GONE);
        }
    }
}
