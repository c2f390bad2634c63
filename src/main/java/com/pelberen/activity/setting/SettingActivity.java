/*
 * Runs the settings screen. It shows the app version and asks the server for an update, silently
 * when the screen opens and with a prompt when the user taps the check row. Taps on the settings
 * rows open other screens or document viewers, and the logout button either logs out or first
 * sends the user to set a password. The screen also binds and unbinds WeChat and QQ accounts. Each
 * network reply comes back to a Handler whose callback treats msg.what 1000 as delivered and a
 * JSON status of 1000 as success. The personal-info reply is cached in mPersonalInfoData, which
 * the bind rows need, and every successful bind or unbind fetches it again so the labels follow
 * the server.
 */
package com.pelberen.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.enter.EnterSetPwdActivity;
import com.pelberen.activity.enter.LoginAuthActivity;
import com.pelberen.activity.enter.PassWordManageActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.MineFeedbackActivity;
import com.pelberen.activity.mine.NewMineFavoriteWebviewActivityActivity;
import com.pelberen.activity.mine.commonapplic.CommonAppListActivity;
import com.pelberen.activity.mine.personal.PersonalInfoActivity;
import com.pelberen.activity.setting.contacts.ContactsShowActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.download.AppDownloader;
import com.pelberen.pdf.PdfViewer;
import com.pelberen.model.OtherLoginUserData;
import com.pelberen.model.PersonalInfoData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.PromoteUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.NoDoubleClickListener;
import com.pelberen.view.dialog.ConfirmDialog;
import com.pelberen.view.dialog.CommonDialog;
import com.pelberen.view.dialog.UpdateDialog;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private static final int ACTIVITY_SETTINGPASSWORD = 1;
    private static final String TAG = "3.2.0";
    private static final int TYPE_CHANGE_PWD = 1;
    private static final int TYPE_SET_PWD = 2;
    private Button btn_LogOut;

    /**
     * Filled from data.login_pwd in the pwdManage reply. When true the logout goes ahead; when
     * false the user is sent to password setup instead.
     */
    private boolean havePwd = false;
    /**
     * Set, together with is_clear, only in versionHandler, and only when the user tapped the check
     * row and an update link came back.
     */
    private String url = "";
    /**
     * The check-version row sets this to true, and it is not set back here. Until then, version
     * replies only toggle the new-version badge; after it, they also prompt for a download or show
     * a toast.
     */
    private boolean isClickCheck;  //是否点击版本更新
    private int is_clear = 0;
    /**
     * Static handle to the most recent instance, assigned in initView.
     */
    public static SettingActivity instance = null;
    private TextView tv_version_new;
    private TextView tv_settingPwd;
    /**
     * Last successful personal-info reply. It stays null until personalInfoHandler stores one, and
     * clickWxBind and clickQQBind read its bind flags.
     */
    private PersonalInfoData mPersonalInfoData;
    /**
     * Passed to showConfirmDialog and unBindWxOrQQ. Both treat any value other than TYPE_WEIXIN as
     * QQ.
     */
    private static final int TYPE_WEIXIN = 1;
    private TextView tv_weiXin;

    private static final int TYPE_QQ = 2;
    private TextView tv_QQ;
    @Override
    public void initData() {
        getPersonalInfo();
    }

    @Override
    public void initView() {
        instance = this;
        setContentView(R.layout.activity_setting);
        initTitle("设置");
        TextView tv_version = (TextView) findViewById(R.id.setting_tv_version);//当前版本号
        btn_LogOut = (Button) findViewById(R.id.setting_btn_LogOut);
        tv_version_new = (TextView) findViewById(R.id.setting_tv_version_new);
        TextView tv_verson = (TextView)findViewById(R.id.tv_verson_new);
        // The version name appears twice: in this sentence, and again with a "V" prefix in
        // tv_version.
        tv_verson.setText("当前版本为 "+AppUtils.getVersionName(this));

        tv_version.setText("V" + AppUtils.getVersionName(this));
        //点击事件
        btn_LogOut.setOnClickListener(this);
        findViewById(R.id.setting_rl_loginPwd_update).setOnClickListener(this);
        findViewById(R.id.setting_rl_common_contacts).setOnClickListener(this);
        findViewById(R.id.setting_rl_about).setOnClickListener(this);
        findViewById(R.id.setting_rl_checkVersion).setOnClickListener(this);
        findViewById(R.id.setting_rl_personal).setOnClickListener(this);
        findViewById(R.id.rl_common_applic).setOnClickListener(this);
        findViewById(R.id.rl_me_collection).setOnClickListener(this);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        findViewById(R.id.rl_service_agree).setOnClickListener(this);
        findViewById(R.id.rl_custom_nofi).setOnClickListener(this);
        findViewById(R.id.setting_rl_service_agreement).setOnClickListener(this);
        findViewById(R.id.setting_rl_private_statement).setOnClickListener(this);
        findViewById(R.id.setting_rl_system_permissions).setOnClickListener(this);

        // 绑定微信，QQ
        tv_settingPwd = (TextView) findViewById(R.id.tv_settingPwd);
        tv_weiXin = (TextView) findViewById(R.id.personal_info_tv_weixin);
        tv_QQ = (TextView) findViewById(R.id.personal_info_tv_QQ);
        // The bind rows get their own listeners rather than going through the onClick switch
        // below.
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
        // isClickCheck is still false at this point, so the reply can only show or hide
        // tv_version_new, with no dialog or toast.
        checkVersionCode();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_rl_personal:// 个人信息
                if (UserStore.isLogin(SettingActivity.this)) {
                    startActivity(new Intent(SettingActivity.this,
                            PersonalInfoActivity.class));
                }
                break;
            case R.id.setting_rl_loginPwd_update: //登录密码设置
                startActivity(new Intent(SettingActivity.this, PassWordManageActivity.class));
                break;
            case R.id.setting_rl_common_contacts:// 常用联系人
                if (UserStore.isLogin(SettingActivity.this)) {
                    startActivity(new Intent(SettingActivity.this,
                            ContactsShowActivity.class));
                }
                break;
            case R.id.setting_rl_about:// 关于我们
                Intent intent5 = new Intent(SettingActivity.this,
                        GroupWebActivity.class);
                intent5.putExtra("group_activity_link",
                        "https://h5.shopapp.example/Article/aboutUs");
                intent5.putExtra("group_activity_title", "关于我们");
                startActivity(intent5);
                break;
            case R.id.setting_btn_LogOut:// 登出按钮
                if (!UserStore.isLogin(SettingActivity.this)) {
                    startActivity(new Intent(SettingActivity.this, LoginAuthActivity.class));
                    break;
                }
                // Logging out is not immediate. getPwd first asks the server whether a login
                // password exists.
                getPwd();
                break;
            case R.id.setting_rl_checkVersion:
                // Setting the flag before the request makes versionHandler prompt for a download
                // or say the app is current.
                isClickCheck = true;
                checkVersionCode();
                break;
            case R.id.rl_common_applic:   //常用应用
                startActivity(new Intent(SettingActivity.this, CommonAppListActivity.class));
                break;
            case R.id.rl_me_collection:  //我的收藏
                startActivity(new Intent(SettingActivity.this, NewMineFavoriteWebviewActivityActivity.class));

                break;
            case R.id.rl_feedback:   //意见反馈
                startActivity(new Intent(SettingActivity.this,
                        MineFeedbackActivity.class));
                break;
            case R.id.rl_service_agree:   //平台服务协议
                // The PdfViewer is built only inside onGranted, so the document opens only after
                // both storage permissions are granted.
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        new PdfViewer(SettingActivity.this, "https://h5.shopapp.example/static/pdf/service_agreement.pdf",
                                "平台服务协议", 1);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.rl_custom_nofi: //客户告知书
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        new PdfViewer(SettingActivity.this, "https://h5.shopapp.example/static/pdf/customer_notification.pdf",
                                "客户告知书", 1);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.setting_rl_system_permissions: //系统权限
                startActivity(new Intent(SettingActivity.this, SystemPermissionActivity.class));
                break;
            case R.id.setting_rl_service_agreement: //服务协议
                // These two rows show their PDFs through a web viewer page inside
                // GroupWebActivity, passing code 3, rather than through PdfViewer.
                Intent serviceAgreementIntent = new Intent(SettingActivity.this, GroupWebActivity.class);
                serviceAgreementIntent.putExtra("group_activity_link", "https://h5-dev.shopapp.example/src/m8.0/pdf/web/viewer.html?file=/pdf/enclosure/平台服务协议.pdf");
                serviceAgreementIntent.putExtra("group_activity_title", "平台服务协议");
                serviceAgreementIntent.putExtra("group_activity_code", 3);
                startActivity(serviceAgreementIntent);
                break;
            case R.id.setting_rl_private_statement: //隐私声明
                Intent privateStatementIntent = new Intent(SettingActivity.this, GroupWebActivity.class);
                privateStatementIntent.putExtra("group_activity_link", "https://h5.shopapp.example/src/m8.0/pdf/web/viewer.html?file=/pdf/enclosure/隐私权政策.pdf");
                privateStatementIntent.putExtra("group_activity_title","隐私政策");
                privateStatementIntent.putExtra("group_activity_code", 3);
                startActivity(privateStatementIntent);
                break;
            default:
                break;
        }
    }


    /**
     * Handles the update reply. With status 1000 and a link_url longer than 3 characters, an
     * update exists: the badge is shown, and if the user tapped, the link and is_clear are stored
     * and the permission-then-download path starts. With status 1000 but a shorter link, for
     * example "", nothing changes. Any other status hides the badge and, only after a tap, toasts
     * that the app is current.
     */
    private Handler versionHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String json = (String) msg.obj;
                Log.d(TAG, "versionHandler---" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optInt("status") == 1000) {

                        JSONObject data = jsonObject.optJSONObject("data");
                        String link_url = data.optString("link_url"); //下载地址link_url
                        if (link_url.length() > 3) {
                            if (isClickCheck == true) {
                                // This local copy shadows the field of the same name; the next
                                // lines store both it and the link in the fields.
                                int is_clear = data.optInt("is_clear");
                                url = link_url;
                                SettingActivity.this.is_clear = is_clear;
                                checkPermission(link_url, is_clear);
                            }
                            tv_version_new.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (isClickCheck == true) {
                            ToastUtils.show("已是最新版本");
                        }
                        tv_version_new.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Placed after all branches, including the JSON failure path, so the spinner shown by
            // checkVersionCode is closed in every case.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * 检查权限
     */
    private void checkPermission(final String link_url, final int is_clear) {
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                downLoadNewApp(link_url, is_clear);
            }
        }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * @param link_url 下载地址
     */
    private void downLoadNewApp(final String link_url, int is_clear) {
        UpdateDialog dialog = new UpdateDialog(this);
        dialog.setContent("发现新版本，是否更新？");
        dialog.show();
        final UpdateDialog finalDialog = dialog;
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                new AppDownloader(SettingActivity.this, link_url);// 下载最新版本
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });
    }

    //获取版本号，比较版本更新
    private void checkVersionCode() {
        // Opens the spinner that versionHandler closes. The version code is sent as a decimal
        // string, and the reply goes to versionHandler.
        showLoadingDialog();
        int currentVersionCode = AppUtils.getVersionCode(this);

        Map params = new HashMap<>();
        params.put("version_code", currentVersionCode + "");
        params.put("version_name", AppUtils.getVersionName(this));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().checkVersion(params, versionHandler);
    }

    /**
     * 查询是否设置了登录密码：未设置则去设置，已设置则退出登录
     */
    private void getPwd() {
        Map params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        // Logs only the parameter keys, not their values.
        Logger.d("上传参数" + params.keySet());
        HttpUtils.request("https://api.shopapp.example/v9_6/User/pwdManage", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean success) {
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        Logger.d("返回参数" + jsonObject);
                        if (jsonObject.getInt("status") == 1000) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            havePwd = dataObject.getBoolean("login_pwd");
                            if (!havePwd) {
                                Intent intent = new Intent(SettingActivity.this, EnterSetPwdActivity.class);
                                startActivity(intent);
                            } else {
                                // 清除登录信息、cookie 和网页缓存
                                UserStore.clearLoginInfo(getApplicationContext());
                                UserStore.clearUserInfo(getApplicationContext());
                                UserStore.clearAccountData(getApplicationContext());
                                UserStore.clearSessionData(getApplicationContext());
                                // createInstance has to run before CookieSyncManager.getInstance,
                                // which throws IllegalStateException when no instance has been
                                // created.
                                CookieSyncManager.createInstance(getApplicationContext());
                                CookieManager.getInstance().removeAllCookie();
                                CookieSyncManager.getInstance().sync();
                                WebStorage.getInstance().deleteAllData();
                                UserStore.clearUserCache(getApplicationContext());
                                UserStore.clearLocalCache(getApplicationContext());
                                UserStore.setLoginFlag(getApplicationContext(), false);
                                ToastUtils.show("已退出登录");
                                btn_LogOut.setText("登录");
                                finish();
                                // Finishing the home screen as well means the back button cannot
                                // return to a logged-in page from the login screen opened next.
                                MainActivity.instance.finish();
                                Intent intent = new Intent(SettingActivity.this, LoginAuthActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.show(jsonObject.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, params);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        long currentTimeMillis = System.currentTimeMillis();
        long duration = currentTimeMillis - enterTime;
        if (duration < 1000) {
            duration = 1;
        } else {
            duration = (currentTimeMillis - enterTime) / 1000;
        }
        EventTracker.trackEvent(SettingActivity.this, "exposure", "setting_list_enter", "" + duration);
    }

    private long enterTime, outTime;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        enterTime = System.currentTimeMillis();
        // 如果登录状态是已登录，就显示，
        if (UserStore.isLogin(SettingActivity.this)) {
            btn_LogOut.setText("退出登录");
        } else {
            btn_LogOut.setText("登录");
        }
    }

    /**
     * With status 1000, the whole reply is parsed into PersonalInfoData with the shared Gson
     * instance, cached, and pushed to the bind labels. Other statuses toast the data text. The
     * spinner is closed whatever the outcome.
     */
    private Handler personalInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String json = (String) msg.obj;
                Logger.d("personalInfoHandler---" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    if (status == 1000) {
                        Gson gson = GsonUtils.getInstance().getGson();
                        // This local variable shadows the field; the next line copies it into the
                        // field that the bind rows read.
                        PersonalInfoData mPersonalInfoData = gson.fromJson(json, PersonalInfoData.class);
                        SettingActivity.this.mPersonalInfoData = mPersonalInfoData;
                        setDataToUI(mPersonalInfoData);
                    } else {
                        String tip = jsonObject.optString("data");
                        ToastUtils.show(tip);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * 根据绑定状态更新微信、QQ的显示
     */
    private void setDataToUI(PersonalInfoData data) {
        // When the reply has no data object, the labels keep their current text.
        if (data.getData() == null) return;
        if (data.getData().isBind_wx()) {
            setTextBind(tv_weiXin);
        } else {
            setTextUnBind(tv_weiXin);
        }

        if (data.getData().isBind_qq()) {
            setTextBind(tv_QQ);
        } else {
            setTextUnBind(tv_QQ);
        }
    }
    private void setTextBind(TextView tv) {
        tv.setText("已绑定");
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_lebao_blue));
    }

    private void setTextUnBind(TextView tv) {
        tv.setText("未绑定");
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_text2));
    }
    private void getPersonalInfo() {
        // The spinner shown here is closed by personalInfoHandler. This method also runs after
        // each successful bind or unbind so the cache and labels match the server.
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getPersonalInfo(params, personalInfoHandler);
    }
    /**
     * These are filled only in the WeChat path, from the authorized profile. bindWeiXinOrQQHandler
     * saves whatever values they hold after any successful bind.
     */
    private String mineName = "";
    private String mineImgUrl = "";
    /**
     * 微信
     */
    private void clickWxBind() {
        // The loading spinner opens first. Each branch either closes it or hands it on: the unbind
        // dialog closes it once shown, and the authorization callbacks close it on error or
        // cancel.
        showLoadingDialog();
        // The bind rows act only after personalInfoHandler has cached a successful reply. Before
        // that the tap does nothing.
        if (mPersonalInfoData != null && mPersonalInfoData.getData() != null) {
            // 判断是否已经绑定，如果绑定了，点击直接去解绑
            if (mPersonalInfoData.getData().isBind_wx()) {
                showConfirmDialog(TYPE_WEIXIN);
            } else if (AppUtils.isWeChatInstalled(getApplicationContext())) {
                getWeChatUser();
            } else {
                ToastUtils.showTip("手机没有安装微信~");
                dismissLoadingDialog();
            }
        } else {
            dismissLoadingDialog();
        }
    }
    private void getWeChatUser() {
        // Forcing a fresh authorization means showUser will fetch the profile of whichever account
        // authorizes now, not a cached one.
        Platform wxPlatform = ShareSDK.getPlatform(this,Wechat.NAME);
        // 移除授权状态和本地缓存，下次授权会重新授权
        wxPlatform.removeAccount(true);
        // SSO授权，传false默认是客户端授权
        wxPlatform.SSOSetting(false);
        wxPlatform.setPlatformActionListener(new PlatformActionListener() {

            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // Only a completed user-info fetch leads to a bind; other action codes are
                // ignored. The "unionid" value from the platform store is sent as unique_id, and
                // any exception in this block is printed and dropped.
                if (action == Platform.ACTION_USER_INFOR) { // 操作成功
                    try {
                        PlatformDb platDB = platform.getDb();// 获取数据库
                        Logger.i("userName------>" + platDB.getUserName());
                        Logger.i("userId------>" + platDB.getUserId());
                        mineName = platDB.getUserName();
                        mineImgUrl = platDB.getUserIcon();
                        String unionid = platform.getDb().get("unionid");
                        bindWeiXinOrQQ("微信", unionid, platDB.getUserName(), platDB.getUserIcon());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            public void onError(Platform platform, int action, Throwable t) {
                dismissLoadingDialog();
                Logger.i("onComplete------> 获取第三方数据出错了");
            }
            public void onCancel(Platform platform, int action) {
                dismissLoadingDialog();
            }
        });
        // Starts authorization and the profile fetch; results arrive in the listener set above.
        wxPlatform.showUser(null);
    }

    /**
     * Holds the QQ profile between the showUser callback and the unionid reply. At that point its
     * user id is replaced with the unique_id returned by the server.
     */
    private OtherLoginUserData loginUserData;
    /**
     * 绑定微信或QQ
     */
    private void bindWeiXinOrQQ(String from, String uniqueId, String nickname, String headImgUrl) {
        // from must be exactly "微信" or "QQ"; any other value builds the parameters but sends
        // nothing. Both requests report to the same handler and also carry the JPush registration
        // id and the promote id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("unique_id", uniqueId);
        params.put("nickname", nickname);
        params.put("headimgurl", headImgUrl);
        params.put("device_type", "2");
        params.put("registration_id", JPushInterface.getRegistrationID(SettingActivity.this));
        params.put("promote_id", PromoteUtils.getPromoteId(SettingActivity.this));
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        if (from.equals("微信")) {
            ApiClient.getInstance().bindWeChat(params, bindWeiXinOrQQHandler);
        } else if (from.equals("QQ")) {
            ApiClient.getInstance().bindQQ(params, bindWeiXinOrQQHandler);
        }
    }

    /**
     * On success, it saves the cached nickname and icon and fetches personal info again to refresh
     * the bind labels. Otherwise it shows the server's data message in a dialog titled with the
     * bind_failed string.
     */
    private Handler bindWeiXinOrQQHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String json = (String) msg.obj;
                Logger.i("bindWeiXinOrQQHandler---" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    if (status == 1000) { //绑定成功
                        ToastUtils.show("绑定成功");
                        UserStore.saveNickname(getApplicationContext(), mineName);
                        UserStore.saveHeadImgUrl(getApplicationContext(), mineImgUrl);
                        //重新获取个人信息，处理已绑定未绑定状态
                        getPersonalInfo();
                    } else {
                        String data = jsonObject.optString("data");
                        showFailedDialog(getResources().getString(R.string.bind_failed), data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });
    /**
     * 绑定失败提示
     */
    private void showFailedDialog(String title, String msg) {
        // Single-button notice dialog; its button only closes it.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleText(title);
        dialog.setContent(msg);
        dialog.setButtonText("我知道了");
        dialog.show();
        final CommonDialog finalDialog = dialog;
        dialog.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });
    }
    /**
     * 显示解绑Dialog
     *
     * @param type TYPE_WEIXIN 微信  TYPE_QQ QQ
     */
    private void showConfirmDialog(int type) {
        // The dialog text depends on type, and confirming passes the same type to unBindWxOrQQ.
        // The loading spinner that clickWxBind or clickQQBind opened is closed once the dialog is
        // up.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("解除绑定");
        dialog.setConfirmText("解除绑定");
        if (type == TYPE_WEIXIN) {
            dialog.setContent(getResources().getString(R.string.unbind_wx_confirm));
        } else {
            dialog.setContent(getResources().getString(R.string.unbind_qq_confirm));
        }
        dialog.show();
        final ConfirmDialog finalDialog = dialog;
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                unBindWxOrQQ(type);
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });
        dismissLoadingDialog();
    }
    private void unBindWxOrQQ(int type) {
        // The request is picked by type, and the spinner is closed by unBindWxOrQQHandler.
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        if (type == TYPE_WEIXIN) {
            ApiClient.getInstance().unbindWeChat(params, unBindWxOrQQHandler);
        } else {
            ApiClient.getInstance().unbindQQ(params, unBindWxOrQQHandler);
        }
    }
    /**
     * A successful unbind clears the stored nickname and head image URL, then fetches personal
     * info again so the label switches to unbound.
     */
    private Handler unBindWxOrQQHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String json = (String) msg.obj;
                Logger.i("unBindWeiXinHandler---" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    if (status == 1000) { //解绑成功
                        ToastUtils.show("解绑成功");
                        UserStore.clearNickname(getApplicationContext());
                        UserStore.clearHeadImgUrl(getApplicationContext());
                        getPersonalInfo();
                    } else {
                        String data = jsonObject.optString("data");
                        ToastUtils.show(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });
    /**
     * QQ
     */
    private void clickQQBind() {
        // Same flow as clickWxBind, applied to the QQ bind flag and QQ install check.
        showLoadingDialog();
        if (mPersonalInfoData != null && mPersonalInfoData.getData() != null) {
            // 判断是否已经绑定，如果绑定了，点击直接去解绑
            if (mPersonalInfoData.getData().isBind_qq()) {
                showConfirmDialog(TYPE_QQ);
            } else if (AppUtils.isQQInstalled(getApplicationContext())) {
                getQQUser();
            } else {
                ToastUtils.showTip("手机没有安装QQ~");
                dismissLoadingDialog();
            }
        } else {
            dismissLoadingDialog();
        }
    }
    private void getQQUser() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // 移除授权状态和本地缓存，下次授权会重新授权
        qq.removeAccount(true);
        // SSO授权，传false默认是客户端授权
        qq.SSOSetting(false);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Logger.i("onError------>");
                dismissLoadingDialog();
            }
            @Override
            public void onComplete(Platform platform, int action, final HashMap<String, Object> map) {
                // Builds loginUserData from the QQ user id, name and the figureurl_qq icon, then
                // requests a unionid with the platform token. That unionid replaces the user id
                // before the bind request.
                if (action == Platform.ACTION_USER_INFOR) { // 获取用户信息成功
                    PlatformDb platDB = platform.getDb();// 获取数据库
                    Logger.i("userName------>" + platDB.getUserName());
                    String iconUrl = (String) map.get("figureurl_qq");
                    loginUserData = new OtherLoginUserData(platDB.getUserId(),
                            platDB.getUserName(), iconUrl, "微信");
                    getQQUnionid(platDB.getToken());//获取QQ unionid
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
    /**
     * 获取QQ unionId
     */
    private void getQQUnionid(String token) {
        // Posts the spinner to the UI thread, so the call works whichever thread the caller is on.
        runOnUiThread(new Runnable() {
            public void run() {
                showLoadingDialog();
            }
        });
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("platform", "2");//设备类型
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        // The reply goes to qqUniqueIdHandler, which continues the bind.
        ApiClient.getInstance().getQQUnionId(params, qqUniqueIdHandler);
    }
    /**
     * On success, it reads data.unique_id into loginUserData and starts the QQ bind, leaving the
     * spinner open for the bind handler to close. On failure it toasts error_description and
     * closes the spinner. The broad catch also covers a missing data object, since optJSONObject
     * returns null and the next call then throws.
     */
    private Handler qqUniqueIdHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String json = (String) msg.obj;
                Logger.i("qqUniqueIdHandler---" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    if (status == 1000) { // 获取qqunionId成功
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        String uniqueId = dataObject.optString("unique_id");
                        loginUserData.setUserId(uniqueId);
                        // 绑定QQ
                        bindWeiXinOrQQ("QQ",
                                loginUserData.getUserId(),
                                loginUserData.getNickName(),
                                loginUserData.getHeadImgUrl());
                    } else {
                        String str = jsonObject.optString("error_description");
                        ToastUtils.show(str);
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
}
