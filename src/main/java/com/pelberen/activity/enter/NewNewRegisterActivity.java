/*
 * Registration screen that completes sign-up for a phone number handed over by an earlier login
 * step, collecting a password and an optional email. Tapping the register button checks the
 * agreement checkbox, the password and the email, then Register posts the form. On success it
 * saves the returned account data in UserStore and either opens the screen a push message pointed
 * to, chosen by the tag extra, or calls toPerfect. toPerfect asks the server whether the profile
 * is complete and opens either the profile form or the main screen. Every successful exit finishes
 * this activity and the login activities reachable through their static intance fields.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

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
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.InputValidator;
import com.pelberen.utils.PromoteUtils;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class NewNewRegisterActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.image_reg_emil_del)
    ImageView imageRegEmilDel;
    @BindView(R.id.reg_pwd_showPwd)
    ImageView regPwdShowPwd;
    @BindView(R.id.image_reg_pwd_del)
    ImageView imageRegPwdDel;
    @BindView(R.id.reg_btn_enter)
    Button regBtnEnter;
    /**
     * Shows the phone number from the extras; only the email and password fields are editable
     * input.
     */
    @BindView(R.id.ed_reg_tel)
    TextView edRegTel;
    @BindView(R.id.ed_emil_reg)
    EditText edEmilReg;
    @BindView(R.id.ed_reg_pwd)
    EditText edRegPwd;
    @BindView(R.id.ima_is_agree)
    ImageView imaIsAgree;
    @BindView(R.id.tv_customer_agreement)
    TextView tvCustomerAgreement;
    @BindView(R.id.tv_bg_agreement)
    TextView tvBgAgreement;
    @BindView(R.id.tv_woyi)
    TextView tvWoyi;

    @BindView(R.id.image_)
    SimpleDraweeView image;

    /**
     * Whether the user has ticked the agreement; register is refused while this is false, and it
     * starts false on every launch.
     */
    private boolean is_agree = false;
    private String regist_tel;
    /**
     * Holds the startActivityFlag extra.
     */
    private String flag;
    /**
     * True when registration was reached from a push message; Register then routes by tag instead
     * of going to toPerfect.
     */
    private boolean is_push;
    /**
     * Selects the post-registration target when is_push is set: 0 system message, 1 store, 2
     * product detail, 3 web activity. Any other value falls back to toPerfect. Defaults to 0 when
     * the extra is absent.
     */
    private int tag;
    /**
     * URL carried by the push message; depending on tag it is forwarded whole, searched for a
     * marker, or cut down to a product number.
     */
    private String detail_url;
    private NewNewRegisterActivity context;

    @Override
    public void initData() {
        // getExtras() is dereferenced directly, so the launching intent must carry a bundle with
        // regist_tel.
        regist_tel = getIntent().getExtras().getString("regist_tel");
        flag = getIntent().getExtras().getString("startActivityFlag");
        edRegTel.setText(regist_tel);
        // Without a phone number nothing can be registered, so the screen closes at once.
        if (TextUtils.isEmpty(regist_tel)) {
            finish();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_new_register);
        ButterKnife.bind(this);
        context = NewNewRegisterActivity.this;
        tvBackTitleName.setText("注册");

        is_push = getIntent().getBooleanExtra("is_push", false);
        tag = getIntent().getIntExtra("tag", 0);
        detail_url = getIntent().getStringExtra("new_store_url");


        // All three fields share this activity as their TextWatcher; afterTextChanged reacts only
        // to the email and password lengths.
        edRegTel.addTextChangedListener(this);
        edEmilReg.addTextChangedListener(this);
        edRegPwd.addTextChangedListener(this);
        // Starts in the unticked state to match is_agree being false.
        imaIsAgree.setBackgroundResource(R.drawable.ic_login_agree_null);


        // Plays a bundled animated resource through Fresco, with controllerListener limiting it to
        // a single loop once the image is set.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + getPackageName() + "/2131231475"))
                .build();
        image.setController(controller);
    }



    /**
     * Builds the registration form from the stored phone number and the trimmed password and
     * email, and posts it. The callback decodes the JSON status: 1000 saves the account and
     * navigates, -1 shows the server message and closes the screen, and any other status shows the
     * message and stays.
     */
    private void Register() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("platform", "2");
        map.put("tel", regist_tel);
        map.put("password", edRegPwd.getText().toString().trim());
        map.put("email", edEmilReg.getText().toString().trim());
        map.put("device_type", "2");
        // Sends the push registration id so the server can address this device.
        map.put("registration_id", JPushInterface.getRegistrationID(this));
        map.put("promote_id", PromoteUtils.getPromoteId(this));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        // 日志中不输出密码
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("password");
        Logger.d("注册", logMap.toString());
        HttpUtils.post("https://newapi.service.example/v9_6/user/register", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean is_success) {
                // The dialog is dismissed before the success check, so a failed request also
                // clears it, though it shows nothing further.
                dismissLoadingDialog();

                if (is_success) {
                    try {
                        Logger.d("NewNewRegisterActivity注册", (String) data);
                        JSONObject object = new JSONObject((String) data);
                        int status_num = object.optInt("status");
                        if (status_num == 1000) {
                            JSONObject datas = object.getJSONObject("data");
                            // These values must be saved before toPerfect runs, because toPerfect
                            // reads enstr back from UserStore rather than taking it as a
                            // parameter.
                            UserStore.saveTel(NewNewRegisterActivity.this, regist_tel);
                            UserStore.saveUserId(NewNewRegisterActivity.this, datas.optString("id"));
                            UserStore.saveEnstr(NewNewRegisterActivity.this, datas.optString("enstr"));
                            Log.d("NewNewRegisterActivity", "test---" + !TextUtils.isEmpty(UserStore.getEnstr(getApplicationContext())));
                            UserStore.saveAccount(getApplicationContext(), regist_tel);
                            UserStore.saveRmStatus(NewNewRegisterActivity.this, datas.optString("rm_status"));
                            UserStore.saveRmComId(NewNewRegisterActivity.this, datas.optString("rm_com_id"));
                            UserStore.saveIsAuth(getApplicationContext(), datas.optInt("is_auth"));

                            // gift_open and gift are only passed on through toPerfect; the push
                            // routes below do not forward them.
                            int optInt = datas.optInt("gift_open");
                            String gift = datas.optString("gift");

                            //是否是推送消息推送过来的注册
                            if (is_push) {
                                Intent intent = new Intent();
                                // Each push branch opens its target and then finishes this screen,
                                // the SMS login screen, and the auth login screen if it still
                                // exists, so back does not return to the login flow.
                                switch (tag) {
                                    case 0:
                                        intent.setClass(NewNewRegisterActivity.this, NweSysMsgActivityActivity.class);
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
                                        intent.setClass(NewNewRegisterActivity.this, NewBgbStoreActivity.class);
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
                                        // Takes the last six characters of the URL as the product
                                        // number, e.g. a URL ending in "/p/123456" gives "123456".
                                        String product_number = detail_url.substring(detail_url.length() - 6, detail_url.length());
                                        intent.setClass(NewNewRegisterActivity.this, ProductDetailActivity.class);
                                        intent.putExtra("product_number", product_number);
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
                                        // URLs containing this marker open in the group web page
                                        // with a fixed title and code 5; all other tag 3 URLs go
                                        // to the big wheel screen.
                                        if (detail_url.contains("ActGivenRevision2021")) {
                                            intent.setClass(NewNewRegisterActivity.this, GroupWebActivity.class);
                                            intent.putExtra("group_activity_link", detail_url);
                                            intent.putExtra("group_activity_title", "重疾险免费领");
                                            intent.putExtra("group_activity_code", 5);
                                        } else {
                                            intent.setClass(NewNewRegisterActivity.this, BigWheelActivity.class);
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
                                        toPerfect(optInt,gift);
                                        break;
                                }
                            } else {
                                //完善资料
                                toPerfect(optInt,gift);
                            }

                        } else if (status_num == -1) {
                            Toast.makeText(NewNewRegisterActivity.this, object.optString("data") + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(NewNewRegisterActivity.this, object.optString("data") + "", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(NewNewRegisterActivity.this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, map);
    }


    //完善资料
    public void toPerfect(int optInt, String gift){
        showLoadingDialog();
        String perfectInfoUrl = ApiUrls.perfectInfoUrl;
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(this));
        HttpUtils.post(perfectInfoUrl, (data, is_success) -> {
            dismissLoadingDialog();
            Logger.d("地址：" + perfectInfoUrl + "\n上传参数：" + map.toString() + "\n返回参数：" + data);
            if (is_success) {
                try {
                    JSONObject jsonObject = new JSONObject((String) data);
                    int status = jsonObject.optInt("status");
                    if (status == 1000) {
                        JSONObject data1 = jsonObject.optJSONObject("data");
                        int status2 = data1.optInt("status");
                        // Returns early so the main-screen launch below runs only when the profile
                        // is already complete.
                        if (status2 == 0) { //没有完善资料,跳转完善资料界面
                            Intent intent = new Intent();
                            intent.setClass(NewNewRegisterActivity.this, PerfectInformationActivity.class);
                            intent.putExtra("gift_open", optInt);
                            intent.putExtra("gift", gift);
                            startActivity(intent);
                            finish();
                            LoginSmsActivity.intance.finish();
                            if (LoginAuthActivity.intance != null) {
                                LoginAuthActivity.intance.finish();
                                LoginAuthActivity.mPhoneNumberAuthHelper.quitLoginPage();
                            }
                            return;
                        }

                        Intent intent = new Intent();
                        intent.setClass(NewNewRegisterActivity.this, MainActivity.class);
                        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                        intent.putExtra("gift_open", optInt);
                        intent.putExtra("gift", gift);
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


    /**
     * After Fresco sets the final image, reflection sets the animation's loop count to 1 so it
     * plays once. Any failure is caught and printed, and the animation still starts, looping as
     * the library defaults decide.
     */
    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            if (anim != null) {
                try {
                    Field mTotalLoopsField = AnimatedDrawable.class.getDeclaredField("mTotalLoops");
                    mTotalLoopsField.setAccessible(true);
                    mTotalLoopsField.set(anim, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                anim.start();
            }
        }
    };


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icons appear only past two characters: "ab" keeps the email clear icon hidden
        // and "abc" shows it. The password icon follows the same rule.
        if (edEmilReg.getText().length() > 2) {
            imageRegEmilDel.setVisibility(View.VISIBLE);
        } else {
            imageRegEmilDel.setVisibility(View.GONE);
        }
        if (edRegPwd.getText().length() > 2) {
            imageRegPwdDel.setVisibility(View.VISIBLE);
        } else {
            imageRegPwdDel.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves every clickable view. The intent for GroupWebActivity is built up front
     * but only the two agreement links launch it.
     */
    @OnClick({R.id.rl_title_back,  R.id.ima_is_agree, R.id.reg_btn_enter, R.id.reg_pwd_showPwd,
            R.id.image_reg_pwd_del, R.id.image_reg_emil_del, R.id.tv_customer_agreement,
            R.id.tv_bg_agreement, R.id.tv_woyi})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, GroupWebActivity.class);
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.tv_customer_agreement:
                // Agreement pages open as PDFs in the web viewer with group_activity_code 3.
                intent.putExtra("group_activity_link", "https://newm.service.example/src/m8.0/pdf/web/viewer.html?file=/pdf/enclosure/隐私权政策.pdf");
                intent.putExtra("group_activity_title", "隐私政策");
                intent.putExtra("group_activity_code", 3);
                startActivity(intent);
                break;
            case R.id.tv_bg_agreement:
                intent.putExtra("group_activity_link", "https://newm.service.example/src/m8.0/pdf/web/viewer.html?file=/pdf/enclosure/平台服务协议.pdf");
                intent.putExtra("group_activity_title", "平台服务协议");
                intent.putExtra("group_activity_code", 3);
                startActivity(intent);
                break;
            case R.id.ima_is_agree:
            case R.id.tv_woyi:
                if (is_agree) {
                    is_agree = false;
                    imaIsAgree.setBackgroundResource(R.drawable.ic_login_agree_null);
                } else {
                    is_agree = true;
                    imaIsAgree.setBackgroundResource(R.drawable.ic_login_agree_select);
                }
                break;
            case R.id.reg_btn_enter:
                // Checks run in order: agreement, then password, then the optional email, and the
                // first failure shows a toast and stops. An empty email is allowed and skips
                // validation.
                if (!is_agree) {
                    Toast.makeText(this, "请您先阅读并同意下方服务协议和客户告知书", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!InputValidator.isValidPassword(edRegPwd.getText().toString().trim())) {
                    Toast.makeText(this, "您的密码要由6-14位数字、字母组成", Toast.LENGTH_SHORT).show();
                    edRegPwd.requestFocus();
                    return;
                }

                String emlil = edEmilReg.getText().toString().trim();
                if (!TextUtils.isEmpty(emlil) && !InputValidator.isValidEmail(emlil)) {
                    Toast.makeText(this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
                    edEmilReg.requestFocus();
                    return;
                }

                // Register only starts the request, so the tracking calls below fire immediately
                // after it, whatever the server replies.
                Register();


                // Records the email text, which may be empty.
                EventTracker.track(NewNewRegisterActivity.this, "click", "emailaddress_input", emlil);
                EventTracker.track(NewNewRegisterActivity.this, "click", "signup_source_clcik", "password_register");
                break;
            case R.id.reg_pwd_showPwd:
                // Toggling the selected state decides which input type is applied. Selected shows
                // the password, unselected restores masked text.
                regPwdShowPwd.setSelected(!regPwdShowPwd.isSelected());
                if (regPwdShowPwd.isSelected()) {
                    edRegPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    edRegPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.image_reg_pwd_del:
                edRegPwd.setText("");
                break;
            case R.id.image_reg_emil_del:
                edEmilReg.setText("");
                break;
            default:
                break;
        }
    }

}
