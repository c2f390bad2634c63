/*
 * Links a third-party login account, passed in as OtherLoginUserData, to a phone number that the
 * user verifies by SMS code. getCheckSms requests a code, and smsHandler starts a countdown on the
 * button when the request succeeds. Commit checks agreement, phone and code length, then bindPhone
 * sends the request. bindPhoneHandler then stores the returned credentials in UserDb. After a
 * successful bind, a push destination chosen by the tag extra is opened, or toPerfect asks the
 * server whether the profile is complete. Every successful route finishes this screen and any open
 * login screens. Leaving by back needs confirmation, which clears stored login data.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.home.systemmsg.NweSysMsgActivityActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.db.UserDb;
import com.pelberen.config.ApiUrls;
import com.pelberen.net.ApiClient;
import com.pelberen.model.CheckSmsData;
import com.pelberen.model.OtherLoginUserData;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.SmsCountDownTimer;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.PromoteUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.encrypt.EncryptUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.CircleImageView;
import com.pelberen.view.dialog.ConfirmDialog6;
import com.pelberen.view.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The TextWatcher callbacks are registered on both input fields. They only toggle the clear-phone
 * icon; onClick dispatches every clickable view of the layout.
 */
public class BindPhoneActivity extends BaseActivity implements TextWatcher,View.OnClickListener {

    private static final String TAG = "4.0.0";
    private EditText edt_tel, edt_sms;
    private ImageView iv_delete_tel;
    private Button btn_getSms, btn_commit;
    private String tel;
    /**
     * Read from the is_risk extra in initView and only written to the log.
     */
    private String flag="";
    /**
     * Starts false. Commit refuses to proceed until the agree image or the tv_xie text has toggled
     * it to true.
     */
    private boolean IsAgree;//标记是否同意协议
    private ImageView ima_is_agree;
    private boolean num_login;
    //判断是否是推送
    private boolean is_push; //is_push {true:推送;false:应用内跳转}
    /**
     * Chooses the destination after a bind triggered by a push: 0 message list, 1 points store, 2
     * product detail, 3 activity page. Any other value falls back to toPerfect. It is consulted
     * only when is_push is true.
     */
    private int tag;
    /**
     * Taken from the new_store_url extra and used as the push destination link. For tag 2, its
     * last six characters become the product number.
     */
    private String detail_url;

    /**
     * Third-party profile from the login_user_data extra. initView reads its avatar and nickname;
     * commit reads its login type, user id, nickname and avatar for the bind request.
     */
    private OtherLoginUserData mLoginUserData;
    /**
     * Handles the sendSms reply. Status 1000 starts a countdown on btn_getSms of 60000 ms in 1000
     * ms ticks. Another status shows the data text when it has at least 3 characters, and an empty
     * toast otherwise. Non-1000 message codes also toast, and the loading dialog is closed after
     * the switch in every case.
     */
    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String json;
            switch (msg.what) {
                case 1000:
                    json = (String) msg.obj;
                    Log.d(TAG, "smsHandler---" + json);
                    try {
                        JSONObject object = new JSONObject(json);
                        if (object.getInt("status") == 1000) {
                            ToastUtils.show("验证码已发送");
                            SmsCountDownTimer timer = new SmsCountDownTimer(60000, 1000, btn_getSms, "", "");
                            timer.start();
                            String phone = StringUtils.formatPhone(edt_tel.getText().toString());
                            String smsHint = getResources().getString(R.string.replace_one_str, phone);
                        } else {
                            String okInfo = object.optString("data");
                            if (okInfo.length() < 3) {
                                ToastUtils.show("");
                            } else {
                                ToastUtils.show(okInfo);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    ToastUtils.show("");
                    break;
            }
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * Fires for edits in either field but looks only at the phone length. For example, "138" shows
     * the clear icon, while "13" or an empty field hides it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int telLength = edt_tel.getText().length();
        int smsLength = edt_sms.getText().length();

        if (telLength > 2) {
            iv_delete_tel.setVisibility(View.VISIBLE);
        } else {
            iv_delete_tel.setVisibility(View.GONE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Reads all launch extras before building the views. The header avatar and nickname come from
     * mLoginUserData, so this screen expects the login_user_data extra to be present.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_enter_bind_phone);
        initTitle("");
        flag = getIntent().getStringExtra("is_risk");
        num_login = getIntent().getBooleanExtra("num_login", false);
        mLoginUserData = getIntent().getParcelableExtra("login_user_data");
        is_push = getIntent().getBooleanExtra("is_push",false);
        tag = getIntent().getIntExtra("tag",0);
        detail_url = getIntent().getStringExtra("new_store_url");
        Log.e("flag_is_risk", flag);
        edt_tel = (EditText) findViewById(R.id.bind_tel_edt_tel);
        edt_sms = (EditText) findViewById(R.id.bind_tel_edt_sms);
        edt_tel.addTextChangedListener(this);
        edt_sms.addTextChangedListener(this);
        edt_tel.clearFocus();

        iv_delete_tel = (ImageView) findViewById(R.id.bind_phone_iv_deleteTel);
        iv_delete_tel.setOnClickListener(this);

        btn_getSms = (Button) findViewById(R.id.bind_phone_btn_getCheckSms);
        btn_getSms.setOnClickListener(this);

        btn_commit = (Button) findViewById(R.id.bind_phone_btn_commit);
        btn_commit.setOnClickListener(this);

        findViewById(R.id.rl_title_back).setOnClickListener(this);

        ima_is_agree = (ImageView) findViewById(R.id.ima_is_agree);
        ima_is_agree.setOnClickListener(this);
        findViewById(R.id.tv_xie).setOnClickListener(this);
        // The initial "null" agree icon matches IsAgree starting as false.
        ima_is_agree.setBackgroundResource(R.drawable.ic_login_agree_null);
        findViewById(R.id.tv_bg_agreement).setOnClickListener(this);
        findViewById(R.id.tv_customer_agreement).setOnClickListener(this);


        CircleImageView view_image_logo = (CircleImageView) findViewById(R.id.image_logo_me);
        TextView text_name = (TextView) findViewById(R.id.tv_thir_name);
        ImageLoader.load(this, mLoginUserData.getHeadImgUrl(), view_image_logo);
        text_name.setText(mLoginUserData.getNickName());

    }

    @Override
    public void onClick(View v) {

        // Built up front for the two agreement links; every other case ignores it.
        Intent intent = new Intent(this, GroupWebActivity.class);

        switch (v.getId()) {
            case R.id.bind_phone_iv_deleteTel:
                edt_tel.setText("");
                break;
            case R.id.bind_phone_btn_getCheckSms:
                String phone = edt_tel.getText().toString();

                // The phone is validated here before getCheckSms, and getCheckSms checks it again
                // before sending.
                if (StringUtils.isPhoneNumber(phone)) {
                    getCheckSms();
                } else {
                    ToastUtils.show("请输入正确的手机号");
                    edt_tel.requestFocus();
                }
                break;
            case R.id.bind_phone_btn_commit:
                tel = edt_tel.getText().toString();
                String checkSms = edt_sms.getText().toString();
                // Agreement is checked before the phone and code, so an unchecked box is reported
                // first even when the inputs are also wrong.
                if (!IsAgree) {
                    Toast.makeText(this, "请您先阅读并同意下方服务协议和客户告知书", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringUtils.isPhoneNumber(tel)) {
                    // Only the code's length of 6 is checked locally; the server checks whether
                    // the code is correct.
                    if (checkSms.length() == 6) {
                        try {
                            if (mLoginUserData != null) {
                                // The request goes out only when mLoginUserData is non-null. The
                                // signup tracking event is recorded right after the request is
                                // issued.
                                bindPhone(mLoginUserData.getLoginType(), tel, checkSms, mLoginUserData.getUserId(), mLoginUserData.getNickName(), mLoginUserData.getHeadImgUrl());
                                EventTracker.trackEvent(this, "click", "signup_source_clcik", "third_bind");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show("验证码不正确,请核对");
                        edt_sms.requestFocus();
                    }
                } else {
                    ToastUtils.show("手机号不正确,请核对");
                    edt_tel.requestFocus();
                }
                break;

            case R.id.rl_title_back:
                showConfirmDialog();
                break;

            // This toggle and the tv_xie toggle flip the same IsAgree flag but use different
            // drawable pairs. The icon can therefore differ depending on which view was tapped
            // last.
            case R.id.ima_is_agree:
                if (IsAgree) {
                    IsAgree = false;
                    ima_is_agree.setBackgroundResource(R.drawable.ic_unselected_round_address);
                } else {
                    IsAgree = true;
                    ima_is_agree.setBackgroundResource(R.drawable.ic_selected_round_address);
                }
                break;
            case R.id.tv_xie:
                if (IsAgree) {
                    IsAgree = false;
                    ima_is_agree.setBackgroundResource(R.drawable.ic_login_agree_null);
                } else {
                    IsAgree = true;
                    ima_is_agree.setBackgroundResource(R.drawable.ic_login_agree_select);
                }
                break;
            // Both agreement links open GroupWebActivity with group_activity_code 3; only the link
            // extra differs between them.
            case R.id.tv_bg_agreement:
                intent.putExtra("group_activity_link", "");
                intent.putExtra("group_activity_title", "");
                intent.putExtra("group_activity_code", 3);
                startActivity(intent);
                break;
            case R.id.tv_customer_agreement:
                intent.putExtra("group_activity_link", "https://newm.insure-site.example/src/m8.0/pdf/web/viewer.html?file=/pdf/enclosure/隐私权政策.pdf");
                intent.putExtra("group_activity_title", "");
                intent.putExtra("group_activity_code", 3);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void initData() {
        // Registers the SMS observer on the code field; onDestroy releases it with
        // closeSmsObserver.
        initSmsObserver(edt_sms);
    }

    /**
     * 查询手机验证码
     */
    private void getCheckSms() {
        showLoadingDialog();
        try {
            if (StringUtils.isPhoneNumber(edt_tel.getText().toString())) {
                String rsa_telStr = EncryptUtils.encrypt(edt_tel.getText().toString(), "");
                Log.d(TAG, "" + edt_tel.getText().toString());
                Log.d(TAG, "" + rsa_telStr);
                CheckSmsData data = new CheckSmsData(rsa_telStr, "MESSAGE_MOBILE_BIND");
                ApiClient.getInstance().sendSms(data, smsHandler, this);
            } else {
                ToastUtils.show("请检查手机号码是否正确");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the bind reply. On status 1000, the enstr, the phone and account info are stored
     * only when enstr is non-empty. rm_status, user status and is_auth are stored in every case.
     * gift_open and gift are forwarded to the next screen. A failure status or malformed JSON
     * returns result false with result code 200.
     */
    private Handler bindPhoneHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    String json = (String) msg.obj;
                    // Used only to carry the false result back to the caller through setResult.
                    Intent intent = new Intent();
                    try {
                        JSONObject object = new JSONObject(json);
                        // 响应中带有登录凭证 enstr，只记录状态码
                        Log.d(TAG, "bindPhoneHandler----->" + object.optInt("status"));
                        Log.e("Json_info","bindPhoneHandler----->" + object.optInt("status"));
                        if (object.optInt("status") == 1000) {
                            JSONObject obj = object.optJSONObject("data");
                            String enstr = obj.optString("enstr");
                            if (!TextUtils.isEmpty(enstr)) {
                                UserDb.setEnstr(getApplicationContext(), enstr);
                                // Stores the tel field that commit captured from the input, not a
                                // number taken from the reply.
                                UserDb.setTel(getApplicationContext(), tel);
                                UserDb.setAccountInfo(getApplicationContext(), obj.optString(""));
                            }
                            UserDb.setRmStatus(getApplicationContext(), obj.optString("rm_status"));
                            UserDb.setUserStatus(getApplicationContext(), obj.optString(""));
                            UserDb.setAuthStatus(getApplicationContext(), obj.optInt("is_auth"));
                            int gift_open = obj.optInt("gift_open");
                            String gift = obj.optString("gift");

                            if (is_push){
                                Intent intent1 = new Intent();

                                // Each push case opens its target with is_push set to true and
                                // finishes this activity. It then finishes any LoginSms, LoginPwd
                                // or LoginAuth instance that is still open; for the auth screen it
                                // also quits the auth helper's login page.
                                switch (tag) {
                                    case 0:  //0 表示跳转消息列表
                                        intent1.setClass(BindPhoneActivity.this, NweSysMsgActivityActivity.class);
                                        intent1.putExtra("detail_url",detail_url);
                                        intent1.putExtra("title","");
                                        intent1.putExtra("is_push",true);
                                        startActivity(intent1);
                                        finish();
                                        if (LoginSmsActivity.intance != null) {
                                            LoginSmsActivity.intance.finish();
                                        }
                                        if (LoginPwdActivity.intance != null){
                                            LoginPwdActivity.intance.finish();
                                        }
                                        if (LoginAuthActivity.intance != null)
                                        {
                                            LoginAuthActivity.intance.finish();
                                            LoginAuthActivity.mPhoneNumberAuthHelper.quitLoginPage();
                                        }
                                        break;
                                    case 1:  //1 表示跳转积分商城
                                        intent1.setClass(BindPhoneActivity.this, NewBgbStoreActivity.class);
                                        intent1.putExtra("is_push", true);
                                        startActivity(intent1);
                                        finish();
                                        if (LoginSmsActivity.intance != null) {
                                            LoginSmsActivity.intance.finish();
                                        }

                                        if (LoginPwdActivity.intance != null) {
                                            LoginPwdActivity.intance.finish();
                                        }
                                        if (LoginAuthActivity.intance != null) {
                                            LoginAuthActivity.intance.finish();
                                            LoginAuthActivity.mPhoneNumberAuthHelper.quitLoginPage();
                                        }
                                        break;

                                    case 2:  //2 表示跳转产品详情
                                        // Takes the last six characters as the product number; for
                                        // example, a link ending in "123456" yields "123456".
                                        // detail_url therefore needs at least six characters here.
                                        String id = detail_url.substring(detail_url.length()-6,detail_url.length());
                                        intent1.setClass(BindPhoneActivity.this, ProductDetailActivity.class);
                                        intent1.putExtra("product_number",id);
                                        intent1.putExtra("is_push", true);
                                        startActivity(intent1);
                                        finish();
                                        if (LoginSmsActivity.intance != null) {
                                            LoginSmsActivity.intance.finish();
                                        }
                                        if (LoginPwdActivity.intance != null){
                                            LoginPwdActivity.intance.finish();
                                        }
                                        if (LoginAuthActivity.intance != null)
                                        {
                                            LoginAuthActivity.intance.finish();
                                            LoginAuthActivity.mPhoneNumberAuthHelper.quitLoginPage();
                                        }
                                        break;
                                    case 3:  //3 表示跳转活动页
                                        // Links containing this marker open in GroupWebActivity
                                        // with code 5; all other links open BigWheelActivity
                                        // through the link extra.
                                        if (detail_url.contains("ActGivenRevision2021")){
                                            intent1.setClass(BindPhoneActivity.this, GroupWebActivity.class);
                                            intent1.putExtra("group_activity_link", detail_url);
                                            intent1.putExtra("group_activity_title", "");
                                            intent1.putExtra("group_activity_code", 5);
                                        }else {
                                            intent1.setClass(BindPhoneActivity.this, BigWheelActivity.class);
                                            intent1.putExtra("link", detail_url);
                                        }
                                        intent1.putExtra("is_push", true);
                                        startActivity(intent1);
                                        finish();
                                        if (LoginSmsActivity.intance != null) {
                                            LoginSmsActivity.intance.finish();
                                        }
                                        if (LoginPwdActivity.intance != null){
                                            LoginPwdActivity.intance.finish();
                                        }
                                        if (LoginAuthActivity.intance != null)
                                        {
                                            LoginAuthActivity.intance.finish();
                                            LoginAuthActivity.mPhoneNumberAuthHelper.quitLoginPage();
                                        }
                                        break;
                                    // An unrecognised tag behaves like a non-push bind and goes
                                    // through toPerfect.
                                    default:
                                        toPerfect(gift_open, gift);
                                        break;
                                }
                            }else {
                                toPerfect(gift_open, gift);
                            }
                        } else {
                            String data = object.optString("data");
                            // The dialog title is the bind_failed string and its message is the
                            // server's data text.
                            showFailedDialog(getResources().getString(R.string.bind_failed), data);
                            intent.putExtra("result", false);
                            setResult(200, intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        intent.putExtra("result", false);
                        setResult(200, intent);
                    }

                    break;
                default:
                    ToastUtils.show("");
                    break;
            }
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * Builds the form for the bind request. It includes the JPush registration id, the promote id,
     * the app version name and a fixed device_type of "2". The login type picks the endpoint: "QQ"
     * goes to bindQq, the empty-string type goes to bindPhone, and any other type sends nothing.
     * bindPhoneHandler receives the reply either way.
     */
    private void bindPhone(String loginType, String tel, String check_sms, String unionid, String NickName, String HeadImgUrl) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("", tel);
        map.put("dymcode", check_sms);
        map.put("unique_id", unionid);
        map.put("nickname", NickName);
        map.put("headimgurl", HeadImgUrl);
        map.put("device_type", "2");
        map.put("registration_id", JPushInterface.getRegistrationID(this));
        map.put("promote_id", PromoteUtils.getPromoteId(BindPhoneActivity.this));
        map.put("api_version", "");
        map.put("app_version", AppUtils.getVersionName(this));

        com.orhanobut.logger.Logger.d("微信绑定手机号码", map.toString());
        if ("".equals(loginType)) {
            ApiClient.getInstance().bindPhone(map, bindPhoneHandler);
        } else if ("QQ".equals(loginType)) {
            ApiClient.getInstance().bindQq(map, bindPhoneHandler);
        }
    }


    /**
     * Confirmation shown for title back and the hardware back key. The positive button clears six
     * groups of stored user data, then finishes the screen; the negative button only closes the
     * dialog.
     */
    private void showConfirmDialog() {
        final ConfirmDialog6 dialog = new ConfirmDialog6(BindPhoneActivity.this);
        dialog.setTitle(getResources().getString(R.string.bind_phone_confirm));
        dialog.setPositiveText("");
        dialog.setNegativeText("");
        dialog.show();

        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //退出登录
                UserDb.clearLoginInfo(getApplicationContext());
                UserDb.clearAccountInfo(getApplicationContext());
                UserDb.clearProfileInfo(getApplicationContext());
                UserDb.clearAuthInfo(getApplicationContext());
                UserDb.clearCacheInfo(getApplicationContext());
                UserDb.clearSessionInfo(getApplicationContext());
                // finish is posted 80 ms later through btn_commit's message queue rather than
                // called right away.
                btn_commit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 80);
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 弹框-- 提交数据错误
     */
    private void showFailedDialog(String title, String info) {
        // A single-button dialog whose only action is to dismiss itself.
        final CommonDialog dialog = new CommonDialog(BindPhoneActivity.this);
        dialog.setTitle(title);
        dialog.setMessage(info);
        dialog.setButtonText("");
        dialog.show();
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initSmsObserver in initData, so the observer does not outlive the activity.
        closeSmsObserver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key on ACTION_DOWN and returns true, so the default finish never runs;
        // the user must confirm through the dialog.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard for the phone field is hidden when the screen pauses and shown again in
        // onStart.
        KeyboardUtils.hide(edt_tel, getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        KeyboardUtils.show(edt_tel, getApplicationContext());
    }

    /**
     * Posts the enstr that bindPhoneHandler stored to PERFECT_INFO_URL. In the callback, s is the
     * reply and b signals success. A data.status of 0 opens PerfectInformationActivity; any other
     * value opens MainActivity. Both forward gift_open and gift, then close this and the login
     * screens.
     */
    public void toPerfect(final int gift_open,String gift) {

        showLoadingDialog();

        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserDb.getEnstr(this));
        HttpUtils.post(ApiUrls.PERFECT_INFO_URL, (s, b) -> {
            // The dialog closes as soon as the callback runs, before the success flag is checked.
            // If b is false or the status is not 1000, it stays closed and nothing navigates.
            dismissLoadingDialog();
            // 请求参数里有登录凭证 enstr，不写入日志
            com.orhanobut.logger.Logger.d("" + ApiUrls.PERFECT_INFO_URL + "" + String.valueOf(s));
            if (b) {
                try {
                    JSONObject object = new JSONObject((String) s);
                    if (object.optInt("status") == 1000) {
                        JSONObject data = object.optJSONObject("data");
                        int status = data.optInt("status");
                        Intent intent = new Intent();
                        if (status == 0 ) {
                            intent.setClass(this, PerfectInformationActivity.class);
                        } else {
                            intent.setClass(this, MainActivity.class);
                            // The zoom transition is requested only on the MainActivity route, not
                            // on the PerfectInformationActivity route.
                            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                        }
                        intent.putExtra("gift_open",gift_open);
                        intent.putExtra("gift",gift);
                        startActivity(intent);
                        finish();
                        if (LoginSmsActivity.intance != null) {
                            LoginSmsActivity.intance.finish();
                        }
                        if (LoginPwdActivity.intance != null){
                            LoginPwdActivity.intance.finish();
                        }
                        if (LoginAuthActivity.intance != null)
                        {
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
}
