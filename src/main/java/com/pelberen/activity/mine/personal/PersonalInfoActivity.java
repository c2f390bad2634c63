/*
 * Shows the signed-in user's profile and lets the user change it. At start it requests the profile
 * JSON and fills the views from it. Each row's tap opens an editing screen, binds or unbinds
 * WeChat or QQ, starts a password flow, or picks and uploads an avatar or background image.
 * Requests go through ApiClient or UploadApi with an Android Handler that receives the reply; a
 * "status" of 1000 in the JSON means success, and most successful changes call getPersonalInfo
 * again to reload the whole screen. mPersonalInfoData holds the last loaded profile and gates most
 * taps, and onStart and onPause time each visit for an exposure event.
 */
package com.pelberen.activity.mine.personal;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.EnterSetPwdActivity;
import com.pelberen.activity.mine.goodsaddress.GoodsAddressActivity;
import com.pelberen.activity.mine.wallet.BindBankCardActivity;
import com.pelberen.activity.mine.wallet.MyBankCardDetailActivity;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.net.UploadApi;
import com.pelberen.model.OtherLoginUserData;
import com.pelberen.model.PersonalInfoData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.PromoteUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.NoDoubleClickListener;
import com.pelberen.view.dialog.AccessResultDialog;
import com.pelberen.view.dialog.AvatarChooseDialog;
import com.pelberen.view.dialog.CommonDialog;
import com.pelberen.view.dialog.ConfirmDialog;
import com.pelberen.view.dialog.PhotoChooseDialog;
import com.pelberen.view.dialog.PromptDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: onClick switches on the view id of every row registered in
 * findView except the WeChat and QQ rows. TYPE_WEIXIN/TYPE_QQ and TYPE_CHANGE_PWD/TYPE_SET_PWD
 * share the values 1 and 2 but are separate sets, read by showConfirmDialog/unBindWxOrQQ and by
 * setUserPwd respectively.
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    // 绑定微信
    private static final int TYPE_WEIXIN = 1;
    // 绑定QQ
    private static final int TYPE_QQ = 2;
    // 更改密码
    private static final int TYPE_CHANGE_PWD = 1;
    // 设置密码
    private static final int TYPE_SET_PWD = 2;

    // 绑定银行卡
    private static final int REQUEST_BIND_BANK_CARD_CODE = 100;
    // 修改昵称
    private static final int REQUEST_NICK_NAME_CODE = 101;
    // 修改邮箱
    private static final int REQUEST_EMAIL_CODE = 102;
    // 更换头像挂件
    private static final int REQUEST_PENDANT_CODE = 103;
    // 修改签名
    private static final int REQUEST_SIGN_CODE = 104;
    /**
     * Assigned to the screen being built each time findView runs, so it refers to the most
     * recently created instance.
     */
    public static PersonalInfoActivity instance;
    private TextView tvNick;
    private TextView tvBankCard;
    private ImageView ivHead;
    private TextView tv_pwd;
    private TextView tv_weiXin;
    private TextView tv_QQ;
    private TextView tv_sgin;
    private TextView tv_tel;
    private TextView tv_email;
    private TextView tv_aliPay;
    private TextView tv_name;
    private TextView tv_certificate_type;
    private TextView tv_certificate_number;
    private RelativeLayout rl_identity_card;

    /**
     * enterTime is stamped in onStart and outTime in onPause; their difference becomes the
     * exposure duration sent in onPause.
     */
    private long enterTime;
    private long outTime;

    /**
     * Null until the first successful profile load and replaced on every later one; onClick and
     * the bind flows read it to decide what a tap does.
     */
    private PersonalInfoData mPersonalInfoData;
    /**
     * Created by the QQ authorization callback; qqUniqueIdHandler overwrites its user id with the
     * server's unique_id before the bind request is sent.
     */
    private OtherLoginUserData loginUserData;
    /**
     * Written to UserStore by bindWeiXinOrQQHandler after a bind succeeds.
     */
    private String mineName = "";
    private String mineImgUrl = "";
    /**
     * Built lazily by showAccessResultDialog and reused afterwards, so there is at most one such
     * dialog per screen.
     */
    private AccessResultDialog accessResultDialog;

    private RelativeLayout personal_info_rl_bank_card;
    private ImageView lebao_mine_info_change_back;
    private ImageView lebao_mine_info_change_back_mask;
    private ImageView lebao_mine_info_change;
    private ImageView personal_info_iv_head_pendant;
    /**
     * Both URLs are refreshed by setDataToUI and passed to AvatarPendantActivity so it can preview
     * the current avatar and pendant.
     */
    private String headImgUrl;
    private String pendant_url;
    /**
     * Directory for compressed picks handed to PictureSelector in openPhoto: the external storage
     * root followed by Download and a trailing separator.
     */
    String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "Download" + File.separator;
    /**
     * 获取个人信息的handler
     */
    private Handler personalInfoHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // ApiClient delivers the reply with what == 1000 and the body string in obj; any other
            // what is treated as a network failure.
            if (msg.what == 1000) {
                String jsonData = (String) msg.obj;
                Logger.d("personalInfoHandler---" + jsonData);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonData);
                    // An HTTP-level success can still carry a non-1000 status; in that case the
                    // "data" field holds the message text shown to the user.
                    if (jsonObject.getInt("status") == 1000) {
                        Gson gson = GsonUtils.getInstance().getGson();
                        // The whole reply is parsed into PersonalInfoData, and the field is
                        // updated before setDataToUI so later taps see the same data the views
                        // show.
                        PersonalInfoData mPersonalInfoData = gson
                                .fromJson(jsonData, PersonalInfoData.class);
                        PersonalInfoActivity.this.mPersonalInfoData = mPersonalInfoData;
                        setDataToUI(mPersonalInfoData);
                    } else {
                        ToastUtils.showToast(jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast("网络连接错误");
            }
            dismissLoadingDialog();
            // Returning false lets the Handler's own handleMessage run too, as the
            // Handler.Callback contract requires.
            return false;
        }
    });

    /**
     * Shows the loading dialog and posts the stored enstr together with api and app version
     * strings; personalInfoHandler receives the reply and closes the dialog. Runs from initData
     * and after every successful edit, bind or unbind.
     */
    private void getPersonalInfo() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().getPersonalInfo(map, personalInfoHandler);
    }

    /**
     * 0 means the next picked image is an avatar and 1 means a background. It is set just before
     * openPhoto and read when result 188 arrives in onActivityResult.
     */
    private int picture = 0;

    /**
     * Reads every value from getData(), so getData() must not be null here. Empty values are
     * replaced by the placeholder "未完善" for nickname, name, certificate type and email, and by ""
     * for the signature.
     */
    private void setDataToUI(PersonalInfoData mPersonalInfoData2) {
        // Normalised to "" rather than null, so the extra passed to AvatarPendantActivity is never
        // null once a profile has loaded.
        headImgUrl = TextUtils.isEmpty(mPersonalInfoData2.getData()
                .getHeadimgurl()) ? "" : mPersonalInfoData2.getData()
                .getHeadimgurl();
        // With an empty URL the avatar view is left untouched, so an image from an earlier load
        // stays visible.
        if (!StringUtils.isEmpty(headImgUrl)) {
            ImageLoader.loadAvatar(this, headImgUrl, ivHead);
        }
        String back_img_url = mPersonalInfoData2.getData().getBack_img_url();
        // A remote background is shown with the mask overlay visible; without one the bundled
        // default is shown and the mask is hidden with INVISIBLE, which keeps its layout space.
        if (!StringUtils.isEmpty(back_img_url)) {
            ImageLoader.load(this, mPersonalInfoData2.getData().getBack_img_url(), lebao_mine_info_change_back);
            lebao_mine_info_change_back_mask.setVisibility(View.VISIBLE);
        } else {
            lebao_mine_info_change_back.setImageResource(R.drawable.lebao_mine_bg);
            lebao_mine_info_change_back_mask.setVisibility(View.INVISIBLE);
        }

        pendant_url = mPersonalInfoData2.getData().getPendant_url();
        // The empty case still calls ImageLoader.load, passing null, instead of skipping the call.
        if (!StringUtils.isEmpty(pendant_url)) {
            ImageLoader.load(this, pendant_url, personal_info_iv_head_pendant);
        } else {
            ImageLoader.load(this, null, personal_info_iv_head_pendant);
        }
        // Because empty names become the placeholder here, setNickname never receives an empty
        // value from this method.
        String nickname = TextUtils
                .isEmpty(mPersonalInfoData2.getData().getNickname()) ?
                "未完善" : mPersonalInfoData2.getData().getNickname();
        setNickname(nickname);
        // 会员名字
        String name = TextUtils
                .isEmpty(mPersonalInfoData2.getData().getName()) ? "未完善"
                : mPersonalInfoData2.getData().getName();
        // Stores the raw name, which may be empty, not the "未完善" placeholder shown on screen.
        UserStore.saveRealName(this, mPersonalInfoData2.getData().getName());
        tv_name.setText(name);
        // 证件类型
        String zj_type = TextUtils.isEmpty(mPersonalInfoData2.getData()
                .getZj_type()) ? "未完善" : mPersonalInfoData2.getData()
                .getZj_type();
        tv_certificate_type.setText(zj_type);
        // 证件号
        if (!TextUtils.isEmpty(mPersonalInfoData2.getData().getCertificate())) {
            rl_identity_card.setVisibility(View.VISIBLE);
            tv_certificate_number.setText(mPersonalInfoData2.getData().getCertificate());
        } else {
            rl_identity_card.setVisibility(View.GONE);
        }
        // 邮箱
        String email = !TextUtils.isEmpty(mPersonalInfoData2.getData()
                .getEmail()) ? mPersonalInfoData2.getData().getEmail()
                : "未完善";
        tv_email.setText(email);
        // 签名
        String personalSign = !TextUtils.isEmpty(mPersonalInfoData2.getData()
                .getPersonal_sign()) ? mPersonalInfoData2.getData()
                .getPersonal_sign() : "";
        tv_sgin.setText(personalSign);
        // The phone number is masked with StringUtils.maskPhone before display; the raw value
        // stays in mPersonalInfoData.
        String tel = StringUtils.maskPhone(mPersonalInfoData2.getData()
                .getTel());
        tv_tel.setText(tel);
        if (mPersonalInfoData2.getData().isBind_wx()) {
            setTextBind(tv_weiXin);
        } else {
            setTextUnBind(tv_weiXin);
        }
        if (mPersonalInfoData2.getData().isBind_qq()) {
            setTextBind(tv_QQ);
        } else {
            setTextUnBind(tv_QQ);
        }
        // 密码
        if (mPersonalInfoData2.getData().isSet_pwd()) {
            tv_pwd.setText("修改");
            tv_pwd.setTextColor(ContextCompat.getColor(PersonalInfoActivity.this,
                    R.color.color_text2));
        } else {
            tv_pwd.setText("未设置");
            tv_pwd.setTextColor(ContextCompat.getColor(PersonalInfoActivity.this,
                    R.color.color_toolbar));
        }

        // The bank card row is visible only when a card is bound, and its label follows the same
        // flag.
        if (mPersonalInfoData2.getData().isBind_bank()) {
            setTextBind(tvBankCard);
            personal_info_rl_bank_card.setVisibility(View.VISIBLE);
        } else {
            setTextUnBind(tvBankCard);
            personal_info_rl_bank_card.setVisibility(View.GONE);
        }
    }

    /**
     * 判断手机号，是手机号就显示带*的手机号，否则显示昵称
     */
    private void setNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            tvNick.setText(nickname);
        } else {
            // Treats any value that starts with "1" and has at least 7 characters as a phone
            // number. For example, "13800001111" is masked, "1abcdefg" is masked as well because
            // only the first character and the length are checked, and "Tom" is shown as it is.
            if (nickname.startsWith("1") && nickname.length() >= 7) {
                tvNick.setText(StringUtils.maskPhone(nickname));
            } else {
                tvNick.setText(nickname);
            }
        }
    }

    /**
     * A bound account is labelled in color_toolbar and an unbound one in color_text2 by
     * setTextUnBind; the WeChat, QQ and bank card rows use both methods.
     */
    private void setTextBind(TextView textView) {
        textView.setText("已绑定");
        textView.setTextColor(
                ContextCompat.getColor(PersonalInfoActivity.this, R.color.color_toolbar));
    }

    private void setTextUnBind(TextView textView) {
        textView.setText("未绑定");
        textView.setTextColor(
                ContextCompat.getColor(PersonalInfoActivity.this, R.color.color_text2));
    }

    /**
     * Must run after setContentView, which initView does first, because every lookup here reads
     * the inflated layout.
     */
    private void findView() {
        instance = this;
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        // 标题
        TextView tv_back_title_name = (TextView) findViewById(R.id.tv_back_title_name);
        tv_back_title_name.setText("个人信息");
        tv_aliPay = (TextView) findViewById(R.id.personal_info_tv_aliPay);
        ivHead = (ImageView) findViewById(R.id.personal_info_iv_head);
        personal_info_iv_head_pendant = (ImageView) findViewById(R.id.personal_info_iv_head_pendant);
        ivHead.setOnClickListener(this);
        tvNick = (TextView) findViewById(R.id.personal_info_tv_nick);
        tv_name = (TextView) findViewById(R.id.personal_info_tv_name);
        tv_certificate_type = (TextView) findViewById(R.id.personal_info_tv_certificate_type);
        tv_certificate_number = (TextView) findViewById(R.id.personal_info_tv_certificate_number);
        tv_tel = (TextView) findViewById(R.id.personal_info_tv_tel);
        tv_email = (TextView) findViewById(R.id.personal_info_tv_email);
        tvBankCard = (TextView) findViewById(R.id.personal_info_tv_bank_card);
        tv_weiXin = (TextView) findViewById(R.id.personal_info_tv_weixin);
        tv_QQ = (TextView) findViewById(R.id.personal_info_tv_QQ);
        tv_pwd = (TextView) findViewById(R.id.personal_info_tv_pwd);

        lebao_mine_info_change_back = (ImageView) findViewById(R.id.lebao_mine_info_change_back);
        lebao_mine_info_change_back_mask = (ImageView) findViewById(R.id.lebao_mine_info_change_back_mask);
        lebao_mine_info_change = (ImageView) findViewById(R.id.lebao_mine_info_change);

        lebao_mine_info_change.setOnClickListener(this);

        findViewById(R.id.personal_info_rl_address).setOnClickListener(this);
        findViewById(R.id.personal_info_rl_sign).setOnClickListener(this);
        tv_sgin = (TextView) findViewById(R.id.personal_info_content_sign);

        findViewById(R.id.personal_info_rl_nick).setOnClickListener(this);
        findViewById(R.id.rl_phone).setOnClickListener(this);
        findViewById(R.id.rl_email).setOnClickListener(this);
        personal_info_rl_bank_card = (RelativeLayout) findViewById(R.id.personal_info_rl_bank_card);
        personal_info_rl_bank_card.setOnClickListener(this);

        rl_identity_card = (RelativeLayout) findViewById(R.id.rl_identity_card);
        rl_identity_card.setOnClickListener(this);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        findViewById(R.id.personal_info_rl_changeAccount).setOnClickListener(this);
        findViewById(R.id.personal_info_rl_aliPay).setOnClickListener(this);
        findViewById(R.id.personal_info_rl_pwd).setOnClickListener(this);
        findViewById(R.id.tv_perfect_info).setOnClickListener(this);

        // These two rows get their own NoDoubleClickListener instances instead of this, so taps on
        // them never reach onClick's switch.
        findViewById(R.id.personal_info_rl_weixin).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                clickWxBind();
            }
        });
        findViewById(R.id.personal_info_rl_QQ).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                clickQQBind();
            }
        });
    }

    /**
     * 点击QQ绑定
     */
    private void clickQQBind() {
        // Each branch either dismisses the loading dialog or passes it on: showConfirmDialog
        // dismisses it, and getQQUser leaves it to the authorization callbacks and handlers that
        // follow. Before the profile has loaded a tap only shows and hides the dialog.
        showLoadingDialog();
        if (mPersonalInfoData != null) {
            if (mPersonalInfoData.getData().isBind_qq()) {
                showConfirmDialog(TYPE_QQ);
            } else {
                // Binding needs the QQ client; without it the user gets a toast and no
                // authorization is started.
                if (AppUtils.isQQInstalled(getApplicationContext())) {
                    getQQUser();
                } else {
                    ToastUtils.showMessage("手机没有安装QQ~");
                    dismissLoadingDialog();
                }
            }
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * 点击微信绑定
     */
    private void clickWxBind() {
        // Same flow as clickQQBind: an existing binding leads to the unbind confirmation,
        // otherwise WeChat authorization starts if the client is installed.
        showLoadingDialog();
        if (mPersonalInfoData != null) {
            if (mPersonalInfoData.getData().isBind_wx()) {
                showConfirmDialog(TYPE_WEIXIN);
            } else {
                if (AppUtils.isWeChatInstalled(getApplicationContext())) {
                    getWeChatUser();
                } else {
                    ToastUtils.showMessage("手机没有安装微信~");
                    dismissLoadingDialog();
                }
            }
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * This handler receives the server's exchange of a QQ token for a unique_id. It closes the
     * loading dialog only when the exchange fails. On success, bindWeiXinOrQQ continues the flow and
     * bindWeiXinOrQQHandler closes it.
     */
    private Handler qqUniqueIdHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String jsonData = (String) msg.obj;
                Logger.i("qqUniqueIdHandler---" + jsonData);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonData);
                    if (jsonObject.getInt("status") == 1000) {
                        // If "data" is absent, optJSONObject returns null and the
                        // NullPointerException that follows is caught below, which dismisses the
                        // dialog.
                        String unique_id = jsonObject.optJSONObject("data")
                                .optString("unique_id");
                        // 保存unique_id
                        loginUserData.setUserId(unique_id);
                        mineName = loginUserData.getNickName();
                        mineImgUrl = loginUserData.getHeadImgUrl();
                        bindWeiXinOrQQ("QQ", loginUserData.getUserId(),
                                loginUserData.getNickName(),
                                loginUserData.getHeadImgUrl());
                    } else {
                        // This endpoint puts its error text in "error_description", while the
                        // other handlers here read "data".
                        String errorCode = jsonObject
                                .optString("error_description");
                        ToastUtils.showToast(errorCode);
                        dismissLoadingDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            } else {
                ToastUtils.showToast("网络连接错误");
                dismissLoadingDialog();
            }
            return false;
        }
    });

    /**
     * 显示绑定失败弹框
     *
     * @param title   标题
     * @param message 信息
     */
    private void showFailedDialog(String title, String message) {
        // The button listener is attached after show(); the only action is closing the dialog.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitle(title);
        commonDialog.setContent(message);
        commonDialog.setButtonText("我知道了");
        commonDialog.show();
        commonDialog.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
    }

    private Handler bindWeiXinOrQQHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String jsonData = (String) msg.obj;
                Logger.i("bindWeiXinOrQQHandler---" + jsonData);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonData);
                    // On success the stored nickname and avatar are updated and the profile is
                    // reloaded, which switches the WeChat or QQ label to bound.
                    if (jsonObject.getInt("status") == 1000) {
                        ToastUtils.showToast("绑定成功");
                        // mineName and mineImgUrl are assigned in the WeChat authorization
                        // callback and before the QQ bind request. Their initial value is "".
                        UserStore.saveNickname(getApplicationContext(), mineName);
                        UserStore.saveAvatarUrl(getApplicationContext(), mineImgUrl);
                        getPersonalInfo();
                    } else {
                        // A failed bind shows the server's "data" message in a CommonDialog titled
                        // with bind_failed instead of a toast.
                        String errorMsg = jsonObject.optString("data");
                        showFailedDialog(getResources().getString(R.string.bind_failed), errorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    private Handler unBindWxOrQQHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String jsonData = (String) msg.obj;
                Logger.i("unBindWeiXinHandler---" + jsonData);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonData);
                    if (jsonObject.getInt("status") == 1000) {
                        ToastUtils.showToast("解绑成功");
                        // Both the WeChat and the QQ info stored in UserStore are cleared,
                        // whichever account was unbound.
                        UserStore.clearWxInfo(getApplicationContext());
                        UserStore.clearQqInfo(getApplicationContext());
                        getPersonalInfo();
                    } else {
                        ToastUtils.showToast(jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * type must be exactly "微信" or "QQ": those send the bind request to bindWechat or bindQq, and
     * any other value sends nothing, so no handler runs. The unique_id comes from the WeChat
     * unionid or from the server exchange for QQ, and the JPush registration id and promote id go
     * with it.
     */
    private void bindWeiXinOrQQ(String type, String unique_id, String nickname,
                                String avatar_url) {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("unique_id", unique_id);
        map.put("nickname", nickname);
        map.put("headimgurl", avatar_url);
        map.put("device_type", "2");
        map.put("registration_id", JPushInterface.getRegistrationID(this));
        map.put("promote_id", PromoteUtils.getPromoteId(this));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        if (type.equals("微信")) {
            ApiClient.getInstance().bindWechat(map, bindWeiXinOrQQHandler);
        } else if (type.equals("QQ")) {
            ApiClient.getInstance().bindQq(map, bindWeiXinOrQQHandler);
        }
    }

    private void getQQUser() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // removeAccount(true) drops any cached authorization, so each bind attempt authorizes
        // again.
        qq.removeAccount(true);
        qq.SSOSetting(false);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Logger.i("onError------>");
                dismissLoadingDialog();
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                // Only this action value continues the bind; any other completion is just logged
                // and leaves the loading dialog showing.
                if (action == 8) {
                    PlatformDb platdb = platform.getDb();// 获取数平台数据DB
                    Logger.i("userName------>" + platdb.getUserName());
                    Logger.i("userId------>" + platdb.getUserId());
                    // The user id given here is temporary; qqUniqueIdHandler replaces it with the
                    // id returned by the token exchange.
                    loginUserData = new OtherLoginUserData(platdb.getUserId(),
                            platdb.getUserName(), platdb.getUserIcon(), "微信");
                    // getQQUnionid shows its dialog through runOnUiThread, so this call does not
                    // depend on which thread the callback runs on.
                    getQQUnionid(platdb.getToken());
                } else {
                    Logger.i("ACTION_USER_INFOR------>");
                }

            }

            @Override
            public void onCancel(Platform platform, int action) {
                Logger.i("onCancel------>");
                dismissLoadingDialog();
            }
        });
        qq.showUser(null);// 授权并获取用户信息
    }

    private void getWeChatUser() {
        Platform wechat = ShareSDK
                .getPlatform(PersonalInfoActivity.this, Wechat.NAME);
        wechat.removeAccount(true);
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                dismissLoadingDialog();
                Logger.i("onComplete------> 获取第三方数据出错了");
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // Only the user-info action triggers a bind; other completions do nothing, and the
                // loading dialog stays open.
                if (action == Platform.ACTION_USER_INFOR) {
                    // 获取用户的数据
                    try {
                        PlatformDb db = platform.getDb();
                        Logger.i("userName------>" + db.getUserName());
                        Logger.i("userId------>" + db.getUserId());
                        // Set before the request so bindWeiXinOrQQHandler can store them when the
                        // bind succeeds.
                        mineName = db.getUserName();
                        mineImgUrl = db.getUserIcon();
                        // WeChat's unionid is read straight from the platform database and used as
                        // unique_id, so unlike QQ no server exchange is needed.
                        String unionid = platform.getDb().get("unionid");
                        bindWeiXinOrQQ("微信", unionid, db.getUserName(), db.getUserIcon());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                dismissLoadingDialog();
            }
        });
        wechat.showUser(null);
    }

    private Handler getUserBankHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is closed before parsing, so it also closes when the reply fails.
            dismissLoadingDialog();
            if (msg.what == 1000) {
                String jsonData = (String) msg.obj;
                Logger.d("获取银行卡信息", "PersonalInfoActivity---" + jsonData);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonData);
                    if (jsonObject.optInt("status") == 1000) {
                        JSONObject jsonData2 = jsonObject.getJSONObject("data");
                        // getString throws JSONException when "bank_num" is missing; that is
                        // caught below and the label keeps its bound or unbound text.
                        String payment_name = jsonData2.getString("bank_num");
                        tvBankCard
                                .setText(StringUtils.formatBankCard(payment_name));
                    } else {
                        ToastUtils.showToast(""+jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

    });

    /**
     * qq返回的Unionid
     *
     * @param token qq返回的Token
     */
    private void getQQUnionid(final String token) {
        // The loading dialog is shown on the UI thread because this method is called from the QQ
        // authorization callback.
        runOnUiThread(new Runnable() {
            public void run() {
                showLoadingDialog();
            }
        });
        Map<String, String> map = new HashMap<>();
        // The QQ access token is sent to the server, and qqUniqueIdHandler receives the unique_id
        // it returns.
        map.put("token", token);
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().getQqUniqueId(map, qqUniqueIdHandler);
    }

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Closes the dialog shown by uploadingImg before parsing, so every outcome hides it.
            dismissLoadingDialog();
            if (msg.what == 1000) {
                String jsonData = (String) msg.obj;
                Logger.d("handler1111" + jsonData);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonData);
                    // On success the avatar view is not updated; the toast tells the user the
                    // photo is waiting for review.
                    if (jsonObject.optInt("status") == 1000) {
                        String data2 = jsonObject.optString("data");
                        String imgURL = jsonObject.optString("img_url");
                        if (!imgURL.startsWith("http")) {
                            imgURL = "https://cdn.example/" + imgURL;
                        }
                        ToastUtils.showToast("你提交的照片正在审核中，审核通过后会给予显示，请您耐心等待！");
                    } else {
                        ToastUtils.showToast(jsonObject.optString("data"));
                        // On a rejected upload the last loaded avatar is shown again. A path that
                        // does not start with "http" is prefixed with a fixed base address, so
                        // "a/b.png" becomes that base followed by "a/b.png". Glide uses the
                        // default person logo as placeholder, error and fallback image.
                        String img_url = mPersonalInfoData.getData().getHeadimgurl();
                        if (!StringUtils.isEmpty(img_url)) {
                            if (!img_url.startsWith("http")) {
                                img_url = "https://cdn.example/" + img_url;
                            }
                            RequestOptions options = new RequestOptions();
                            options.error(R.drawable.ic_person_logo).fallback(R.drawable.ic_person_logo).placeholder(R.drawable.ic_person_logo);
                            Glide.with(PersonalInfoActivity.this).load(img_url).apply(options).into(ivHead);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast("网络不可用！");
            }
            return false;
        }
    });
    private Handler handlerBack = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Closes the dialog shown by uploadingBackImg before parsing.
            dismissLoadingDialog();
            if (msg.what == 1000) {
                String jsonData = (String) msg.obj;
                Logger.d("handler1111" + jsonData);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonData);
                    if (jsonObject.optInt("status") == 1000) {
                        // The toast below runs for both success and failure, and it reads
                        // "data.message", or "data" itself when it is a plain string.
                        String path = jsonObject.optJSONObject("data").optString("path");
                        // The server's path for the new background is loaded at once, unlike
                        // avatars, which wait for review.
                        ImageLoader.load(PersonalInfoActivity.this, path, lebao_mine_info_change_back);
                    }
                    // If "data" is not an object, its string value is shown instead.
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    String message = dataObject != null ? dataObject.optString("message")
                            : jsonObject.optString("data");
                    ToastUtils.showMessage(PersonalInfoActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast("网络不可用！");
            }
            return false;
        }
    });

    /**
     * Sends the picked image file as the "headimgurl" part plus a "name" field; enstr is left out
     * of the request when UserStore has none. handler receives the reply and closes the loading
     * dialog.
     */
    private void uploadingImg(String img_index, Handler handler) {
        showLoadingDialog();
        String enstr = UserStore.getEnstr(this);
        File file = new File(img_index);
        Map<String, Object> map = new HashMap<>();
        if (enstr != null) {
            map.put("enstr", enstr);
        }
        map.put("headimgurl", file);
        map.put("name", "headimgurl");
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        UploadApi.getInstance().uploadHeadImg(map, handler);
    }

    /**
     * Same as uploadingImg, but the file goes in the "back_url" part and there is no "name" field.
     */
    private void uploadingBackImg(String img_index, Handler handler) {
        showLoadingDialog();
        String enstr = UserStore.getEnstr(this);
        File file = new File(img_index);
        Map<String, Object> map = new HashMap<>();
        if (enstr != null) {
            map.put("enstr", enstr);
        }
        map.put("back_url", file);
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        UploadApi.getInstance().uploadBackImg(map, handler);
    }

    /**
     * 修改或设置账户密码
     */
    private void setUserPwd(int type) {
        // Changing an existing password is a plain startActivity, so onActivityResult gets no
        // reload for it.
        if (type == TYPE_CHANGE_PWD) {
            // 修改密码
            Intent intent = new Intent(PersonalInfoActivity.this,
                    UpdatePwdActivity.class);
            startActivity(intent);
        } else if (type == TYPE_SET_PWD) {
            // 设置密码
            Intent intent = new Intent(PersonalInfoActivity.this,
                    EnterSetPwdActivity.class);
            intent.putExtra("startActivityFlag", "personal_info_no_toast");
            // Setting a password reuses REQUEST_BIND_BANK_CARD_CODE, so its result goes through
            // the same checks in onActivityResult: a result code of 200 with a true "result"
            // extra, or RESULT_OK, reloads the profile. Any type other than the two constants does
            // nothing.
            startActivityForResult(intent, REQUEST_BIND_BANK_CARD_CODE);
        }
    }

    /**
     * 显示解绑提示
     */
    private void showConfirmDialog(int type) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("解除绑定");
        confirmDialog.setSubtitle("解除绑定");
        // Every type other than TYPE_WEIXIN gets the QQ message, matching unBindWxOrQQ, which
        // unbinds QQ for every other type too.
        if (type == TYPE_WEIXIN) {
            confirmDialog.setMessage(getResources().getString(R.string.unbind_wx_confirm));
        } else {
            confirmDialog.setMessage(getResources().getString(R.string.unbind_qq_confirm));
        }
        confirmDialog.show();
        confirmDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // The confirm dialog is dismissed first; unBindWxOrQQ then shows the loading
                // dialog, and unBindWxOrQQHandler closes it.
                unBindWxOrQQ(type);
            }
        });
        confirmDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        // Closes the loading dialog that clickWxBind or clickQQBind opened, since the confirm
        // dialog now waits for the user.
        dismissLoadingDialog();
    }

    /**
     * 解绑微信或QQ
     */
    private void unBindWxOrQQ(int type) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        if (type == TYPE_WEIXIN) {
            ApiClient.getInstance().unbindWechat(map, unBindWxOrQQHandler);
        } else {
            ApiClient.getInstance().unbindQq(map, unBindWxOrQQHandler);
        }
    }

    /**
     * cut is true only for backgrounds, which get a freestyle crop starting at a 5:3 ratio.
     * Avatars are not cropped, which is why onActivityResult reads getCompressPath for avatars and
     * getCutPath for backgrounds. One image at most is returned, under request code 188.
     */
    private void openPhoto(boolean cut) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(com.bumptech.glide.AppUtils.imageEngine)
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .setOutputCameraPath("/CustomPath")
                .enableCrop(cut)
                .withAspectRatio(5, 3)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .isDragFrame(true)
                .scaleEnabled(true)
                .compress(true)
                .hideBottomControls(true)
                .isGif(true)
                .compressSavePath(path)
                .forResult(188);
    }

    @Override
    public void onClick(View v) {

        // A new PhotoChooseDialog and a PersonalResetNameActivity intent are created on each tap;
        // only some cases below use them.
        PhotoChooseDialog photoDialog = new PhotoChooseDialog(this);

        Intent intent = new Intent(this, PersonalResetNameActivity.class);

        switch (v.getId()) {
            // The background picker opens only after BaseActivity's checkPermission reports
            // storage and camera permissions as granted; the chooser dialog is closed and picture
            // set to 1 before the gallery opens.
            case R.id.lebao_mine_info_change:
                photoDialog.show();
                checkPermission(new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        photoDialog.dismiss();
                                        picture = 1;
                                        openPhoto(true);
                                    }
                                }, R.string.camera,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA);
                break;
            case R.id.rl_title_back:
                finish();
                break;
            // The avatar tap offers two choices: a new photo, picked uncropped with picture set to
            // 0, or AvatarPendantActivity with the current avatar and pendant URLs, whose
            // RESULT_OK reloads the profile.
            case R.id.personal_info_iv_head:
                photoDialog.show();
                AvatarChooseDialog avatarChooseDialog = new AvatarChooseDialog(this);
                avatarChooseDialog.show();
                avatarChooseDialog.setOnAvatarChooseListener(new AvatarChooseDialog.OnAvatarChooseListener() {
                    @Override
                    public void onPhotoClick(View view) {
                        checkPermission(new PermissionCallback() {
                                            @Override
                                            public void onGranted() {
                                                photoDialog.dismiss();
                                                picture = 0;
                                                openPhoto(false);
                                            }
                                        }, R.string.camera,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA);
                    }

                    @Override
                    public void onPendantClick(View view) {
                        Intent intent = new Intent(PersonalInfoActivity.this, AvatarPendantActivity.class);
                        intent.putExtra("headImgUrl", headImgUrl);
                        intent.putExtra("pendant_url", pendant_url);
                        startActivityForResult(intent, REQUEST_PENDANT_CODE);
                    }
                });
                break;
            case R.id.personal_info_rl_nick:
                // A tap does nothing until getPersonalInfo has loaded mPersonalInfoData.
                if (mPersonalInfoData == null || mPersonalInfoData.getData() == null) {
                    return;
                }
                // The type extra tells PersonalResetNameActivity what to edit: 1 nickname, 2
                // phone, 3 email, 4 signature. Only the phone edit is started without a request
                // code, so it never triggers a reload here.
                intent.putExtra("type", 1);
                intent.putExtra("PersonalInfoData", mPersonalInfoData.getData());
                startActivityForResult(intent, REQUEST_NICK_NAME_CODE);
                break;
            case R.id.rl_phone:
                if (mPersonalInfoData == null || mPersonalInfoData.getData() == null) {
                    return;
                }
                intent.putExtra("type", 2);
                intent.putExtra("PersonalInfoData", mPersonalInfoData.getData());
                startActivity(intent);
                break;
            case R.id.rl_email:
                if (mPersonalInfoData == null || mPersonalInfoData.getData() == null) {
                    return;
                }
                intent.putExtra("type", 3);
                intent.putExtra("PersonalInfoData", mPersonalInfoData.getData());
                startActivityForResult(intent, REQUEST_EMAIL_CODE);
                break;
            case R.id.personal_info_rl_sign:
                if (mPersonalInfoData == null || mPersonalInfoData.getData() == null) {
                    return;
                }
                intent.putExtra("type", 4);
                intent.putExtra("PersonalInfoData", mPersonalInfoData.getData());
                startActivityForResult(intent, REQUEST_SIGN_CODE);
                break;
            // A bound card opens its detail screen. Without a card, a certificate equal to ""
            // sends the user to PersonalAuthActivity first; any other value, null included,
            // because "".equals(null) is false, opens BindBankCardActivity.
            case R.id.personal_info_rl_bank_card:
                if (mPersonalInfoData == null) {
                    return;
                }
                Intent intent1 = new Intent();
                if (mPersonalInfoData.getData().isBind_bank()) {
                    intent1.setClass(PersonalInfoActivity.this, MyBankCardDetailActivity.class);
                    intent1.putExtra("bund_bank_card_info", "personal");
                    startActivity(intent1);
                } else {
                    String credentials = mPersonalInfoData.getData().getCertificate();
                    if ("".equals(credentials)) {
                        Intent intent2 = new Intent(PersonalInfoActivity.this, PersonalAuthActivity.class);
                        intent2.putExtra("IsAuth", true);
                        startActivity(intent2);
                    } else {
                        intent1.setClass(this, BindBankCardActivity.class);
                        startActivityForResult(intent1, REQUEST_BIND_BANK_CARD_CODE);
                    }
                }
                break;
            case R.id.rl_identity_card:
                if (mPersonalInfoData == null) {
                    return;
                }
                String certificate = mPersonalInfoData.getData().getCertificate();
                // The row acts only when the certificate is exactly ""; with any other value the
                // tap does nothing.
                if ("".equals(certificate)) {
                    Intent intent2 = new Intent(PersonalInfoActivity.this, PersonalAuthActivity.class);
                    intent2.putExtra("IsAuth", true);
                    startActivity(intent2);
                }

                break;
            case R.id.personal_info_rl_address:
                startActivity(new Intent(this, GoodsAddressActivity.class));
                break;
            // Switching accounts is allowed only when WeChat or QQ is bound. Otherwise, and also
            // before the profile has loaded, the prompt dialog is shown.
            case R.id.personal_info_rl_changeAccount:
                if (mPersonalInfoData != null) {
                    if (mPersonalInfoData.getData().isBind_wx() || mPersonalInfoData.getData().isBind_qq()) {
                        Intent intent2 = new Intent(PersonalInfoActivity.this, SwitchUserActivity.class);
                        startActivity(intent2);
                    } else {
                        showPromptDialog();
                    }
                } else {
                    showPromptDialog();
                }

                break;
            // The password row ignores taps until the profile has loaded, because the
            // change-or-set choice depends on isSet_pwd.
            case R.id.personal_info_rl_pwd:
                if (mPersonalInfoData != null) {
                    if (mPersonalInfoData.getData().isSet_pwd()) {
                        setUserPwd(TYPE_CHANGE_PWD);
                    } else {
                        setUserPwd(TYPE_SET_PWD);
                    }
                }
                break;
            case R.id.tv_perfect_info:
                Intent intent2 = new Intent(PersonalInfoActivity.this, PerfectInfoActivity.class);
                intent2.putExtra("fromPersonalInfoActivity", true);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 提示
     */
    private void showPromptDialog() {
        // Single-button notice showing bind_confirm, reached from the account switch row when no
        // third-party account is bound.
        final PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.setMessage(getResources().getString(R.string.bind_confirm));
        promptDialog.show();
        promptDialog.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public void initView() {
        // The layout is set before findView because findView looks up the views in it.
        setContentView(R.layout.activity_mine_personal_info4_5);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white_ffffff), 0);
        StatusBarUtils.setLightStatusBar(this, 1);
        findView();
    }

    @Override
    public void initData() {
        // First profile load; each later refresh also goes through getPersonalInfo.
        getPersonalInfo();
    }

    protected void dismissAccessResultDialog() {
        // Dismisses only when the dialog exists, is showing and the activity is not finishing.
        if (accessResultDialog != null && accessResultDialog.isShowing() && !isFinishing()) {
            accessResultDialog.dismiss();
        }
    }

    protected void showAccessResultDialog(String biz_content) {
        // The first call creates the dialog with biz_content; later calls reuse it and only
        // replace the message. It is shown only if hidden and the activity is not finishing.
        if (accessResultDialog == null) {
            accessResultDialog = new AccessResultDialog(this, biz_content);
            if (!accessResultDialog.isShowing() && !isFinishing()) {
                accessResultDialog.show();
            }

        } else {
            accessResultDialog.setMessage(biz_content);
            if (!accessResultDialog.isShowing() && !isFinishing()) {
                accessResultDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //修改绑定新的银行卡成功后，更新页面
        if (requestCode == REQUEST_BIND_BANK_CARD_CODE && resultCode == 200 && data.getBooleanExtra("result", false)) {
            getPersonalInfo();
        }

        // Every listed edit screen reloads the full profile on RESULT_OK instead of patching
        // single views.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BIND_BANK_CARD_CODE:
                case REQUEST_NICK_NAME_CODE:
                case REQUEST_EMAIL_CODE:
                case REQUEST_PENDANT_CODE:
                case REQUEST_SIGN_CODE:
                    getPersonalInfo();
                    break;
                case 188:
                    // 选择图片返回
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // An empty selection uploads nothing; otherwise only the first image is used,
                    // and picture decides which upload and which path apply.
                    if (images.size() > 0) {
                        if (picture == 0) {
                            uploadingImg(images.get(0).getCompressPath(), handler);
                        } else {
                            uploadingBackImg(images.get(0).getCutPath(), handlerBack);
                        }
                    }
                    break;
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        // Converts the visit length to whole seconds, truncating, and never reports less than 1.
        // For example, 400 ms and 1500 ms both give 1, 2999 ms gives 2, and 61000 ms gives 61.
        long timeDifference = outTime - enterTime;
        if (timeDifference < 1000) {
            timeDifference = 1;
        } else {
            timeDifference = timeDifference / 1000;
        }
        // Sends the duration as a string under the event names shown, once per pause.
        EventTracker.track(this, "exposure", "user_center_enter", timeDifference + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stamped on each start, so a pause that follows a resume without a new start measures
        // from the earlier start.
        enterTime = System.currentTimeMillis();
    }
}
