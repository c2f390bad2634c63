/*
 * Runs the account settings screen. It wires each row to one click handler, reloads the signed-in
 * user's profile on every start, and runs WeChat binding and unbinding, logout and the version
 * check over HTTP. WeChat binding starts with an SDK auth request in WXLogin. The returned code
 * comes back through EventBus to onMessageEvent and is exchanged for an access token, and response
 * callbacks built with this activity and an integer code carry the flow onward, for example to
 * getUerInfo and BindWXPost. EventBus registration in initView must be matched by the unregister
 * in onDestroy.
 */
package com.pelberen.ui.mine.setting;

import common.RequestConfig;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.ui.UIActivity;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.pelberen.ui.WebViewActivity;
import com.pelberen.ui.login.AuthLoginActivity;
import com.pelberen.ui.mine.InformationActivity;
import com.pelberen.ui.mine.address.AddressActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.callback.DialogCreator;
import app.login.auth.LoginResponseCallback;
import app.mine.handlers.SettingPresenter;
import app.mine.handlers.SettingResponseCallback;
import app.ui.handlers.IndexedHolder;
import app.ui.handlers.JsonResponseCallback;
import app.update.UpdateChecker;
import app.update.UpdateUiData;

import dialog.ChoiceDialog;
import dialog.WxNotInstalledDialog;

import launcher.ActivityLauncher;
import launcher.ActivityLauncherHandler;

import app.dialog.ConfirmDialog2;
import app.dialog.SingleButtonDialog;
import app.dialog.UpdateVersionDialog;

import java.lang.reflect.Proxy;
import java.util.AbstractMap;
import java.util.HashMap;

import net.HeaderMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.PermissionDialogListener;

import event.WxAuthEvent;

import statuslayout.StatusLayoutManager;

/**
 * Also implements ActivityLauncher itself, so it can be handed to the proxy handler built in
 * initView as the object that actually launches screens.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, ActivityLauncher {
	public LinearLayout activity_setting_account_cancel;
	//布局管理器
	public StatusLayoutManager statusLayoutManager;
	public TextView activity_setting_version;
	/**
	 * Assigned in initView to the instance being set up, so code elsewhere can reach the current
	 * settings screen statically.
	 */
	public static SettingActivity intance;
	public TextView activity_setting_bind_weixin;
	public Button activity_setting_version_logout;

	//是否已绑定微信
	public boolean is_bind_wx = false;
	/**
	 * Dynamic proxy over ActivityLauncher, created in initView. The address and profile rows
	 * launch through it rather than calling startActivity directly.
	 */
	private ActivityLauncher launchManagerService;
	/**
	 * Kept in a field so the update checker built in updateVersion stays referenced after that
	 * method returns.
	 */
	private UpdateChecker builder;

	@Override
	public int getContentViewLayoutID() {
		return R.layout.shop_activity_setting;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void initView() {
		//通过动态代理启动页面
		launchManagerService = (ActivityLauncher) Proxy.newProxyInstance(getClassLoader(), new Class[]{ActivityLauncher.class}, new ActivityLauncherHandler(this, this));
		intance = this;
		// Registration is needed for the WxAuthEvent delivery to onMessageEvent. It is undone in
		// onDestroy.
		EventBus.getDefault().register(this);
		setTitle("设置");
		findViewById(R.id.activity_setting_bind_weixin_parent).setOnClickListener(this);
		findViewById(R.id.activity_setting_service_agreement_parent).setOnClickListener(this);
		findViewById(R.id.activity_setting_privacy_policy_parent).setOnClickListener(this);
		findViewById(R.id.activity_setting_version_parent).setOnClickListener(this);
		findViewById(R.id.activity_setting_address).setOnClickListener(this);
		findViewById(R.id.activity_setting_personcenter).setOnClickListener(this);
		findViewById(R.id.activity_setting_benan).setOnClickListener(this);
		findViewById(R.id.activity_setting_privacy_third).setOnClickListener(this);
		findViewById(R.id.activity_setting_privacy_personshare).setOnClickListener(this);
		activity_setting_account_cancel = findViewById(R.id.activity_setting_account_cancel);
		activity_setting_account_cancel.setOnClickListener(this);
		activity_setting_version_logout = findViewById(R.id.activity_setting_version_logout);
		activity_setting_version_logout.setOnClickListener(this);
		activity_setting_bind_weixin = findViewById(R.id.activity_setting_bind_weixin);
		activity_setting_version = findViewById(R.id.activity_setting_version);
		LinearLayout status_parent = findViewById(R.id.activity_setting_load);
		statusLayoutManager = setLoading(status_parent);
		// The loading state shows until onStart switches to content for signed-out users.
		statusLayoutManager.showLoading();
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		// One intent is shared by the branches that fall through to the startActivity call at the
		// end. Branches that start or show something themselves return early.
		Intent intent = new Intent();
		if (v.getId() == R.id.activity_setting_bind_weixin_parent) {
			// A signed-in user toggles the binding. A signed-out user falls through and is sent to
			// the login screen instead.
			if (com.bumptech.glide.AppUtils.isLoggedIn(SettingActivity.this)) {
				if (is_bind_wx) {
					WXUnBind();
					return;
				} else {
					WXLogin();
					return;
				}
			} else {
				intent.setClass(SettingActivity.this, AuthLoginActivity.class);
			}

		} else if (v.getId() == R.id.activity_setting_service_agreement_parent) {
			intent.setClass(SettingActivity.this, WebViewActivity.class);
			intent.putExtra("url", "https://www.shop.example/policy/service");
		} else if (v.getId() == R.id.activity_setting_privacy_personshare) {
			intent.setClass(SettingActivity.this, WebViewActivity.class);
			intent.putExtra("url", "https://www.shop.example/policy/info");
		} else if (v.getId() == R.id.activity_setting_privacy_third) {
			intent.setClass(SettingActivity.this, WebViewActivity.class);
			intent.putExtra("url", "https://www.shop.example/policy/sdk");
		} else if (v.getId() == R.id.activity_setting_benan) {
			intent.setClass(SettingActivity.this, WebViewActivity.class);
			intent.putExtra("url", "https://beian.miit.gov.cn/?refer_page_name=certifications");
		} else if (v.getId() == R.id.activity_setting_privacy_policy_parent) {
			// Opens the privacy settings screen directly with its own intent, bypassing the shared
			// one.
			startActivity(new Intent(SettingActivity.this, PrivacySettingActivity.class));
			return;
		} else if (v.getId() == R.id.activity_setting_version_parent) {
			// The loading dialog is shown before the version request is built.
			showLoadingDialog();
			updateVersion();
			return;
		} else if (v.getId() == R.id.activity_setting_address) {
			intent.setClass(SettingActivity.this, AddressActivity.class);
			// Attaches an empty Bundle under the startactivity_data extra and launches through the
			// proxy, not through startActivity.
			Bundle bundle = new Bundle();
			intent.putExtra("startactivity_data", bundle);
			launchManagerService.startActivity(intent);
			return;
		} else if (v.getId() == R.id.activity_setting_personcenter) {
			intent.setClass(SettingActivity.this, InformationActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtra("startactivity_data", bundle);
			launchManagerService.startActivity(intent);
			return;
		} else if (v.getId() == R.id.activity_setting_account_cancel) {
			SingleButtonDialog buttonDialog = new SingleButtonDialog(SettingActivity.this,
					"尊敬的用户，您好！\n" + "" +
							"由于账号注销涉及重要信息处理，为保障您的权益，请您联系客服进行注销操作。\n" +
							"客服热线: 4000-000-000", null, Gravity.NO_GRAVITY, "关闭");

			// Gravity is changed only after show, overriding the NO_GRAVITY passed to the
			// constructor so the text is left-aligned.
			buttonDialog.show();
			buttonDialog.contentView.setGravity(Gravity.LEFT);
			return;
		} else if (v.getId() == R.id.activity_setting_version_logout) {
			// Logout is not sent from here. The choice dialog, created in mode 1, hands the user's
			// answer to a PermissionDialogListener.
			ChoiceDialog confirm1 = new ChoiceDialog(this, 1);
			confirm1.mListener = new PermissionDialogListener(SettingActivity.this);
			confirm1.show();
			return;
		} else {
			// Unknown view ids return so the blank shared intent is never started.
			return;
		}
		startActivity(intent);
	}

	/**
	 * Delivered on the main thread, so it can dismiss the loading dialog and start requests tied
	 * to this activity.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(WxAuthEvent event) {
		//取消登录
		dismissLoadingDialog();
		// Three fixed status strings mean the user cancelled, refused, or the request is
		// unsupported. Any other value is treated as an authorisation code. For example, "拒绝登录"
		// only shows the cancel toast, while a real code goes on to getAccessToken.
		if (event.code.equals("取消登录") || event.code.equals("拒绝登录") || event.code.equals("不支持登录")) {
			com.bumptech.glide.ToastUtils.show("取消微信登录");
			return;
		}
		getAccessToken(event.code);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning from the login, address or profile screens re-requests
		// the profile.
		if (com.bumptech.glide.AppUtils.isLoggedIn(SettingActivity.this)) {
			LoadingDataGet();
		} else {
			statusLayoutManager.showContent();
			activity_setting_bind_weixin.setText("未登录");
			activity_setting_version_logout.setVisibility(View.INVISIBLE);
			// The variable first holds the package name and is then overwritten with the installed
			// version name. If the lookup fails it becomes empty, so the label shows only the
			// "当前版本为" prefix.
			String packageName = "";
			try {
				packageName = getPackageName();
				packageName = getPackageManager().getPackageInfo(packageName, 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				packageName = "";
			}

			activity_setting_version.setText("当前版本为" + packageName);
			// Account cancellation is hidden for signed-out users, and the logout button is made
			// invisible above.
			activity_setting_account_cancel.setVisibility(View.GONE);
		}
	}


	/**
	 * Posts the WeChat openid, nickname and avatar URL as multipart form fields, with the stored
	 * token as a bearer Authorization header. The avatar is sent under the key "avatar" rather
	 * than the parameter's name.
	 */
	public final void BindWXPost(String openid, String nickname, String headimgurl) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("openid", openid);
		params.put("nickname", nickname);
		params.put("avatar", headimgurl);

		HttpHeaders headers = new HttpHeaders();
		headers.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(SettingActivity.this));

		PostRequest<String> post = OkGo.post("https://api.shop.example/client/v1/auth/bind_wx_by_user");
		post.tag(this).params(params).headers(headers).isMultipart(true).execute(new SettingResponseCallback(this, this, 2));
	}

	private void LoadingDataGet() {

		HttpHeaders headers = new HttpHeaders();
		headers.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(SettingActivity.this));
		// Fetches the current user with the bearer token. The response goes to a
		// JsonResponseCallback created with code 9 and this activity.
		OkGo.<String>get("https://api.shop.example/client/v1/auth/me").tag(this)
				.headers(headers)
				.execute(new JsonResponseCallback(9, this));
	}

	private void LogoutPost() {

		HttpHeaders headers = new HttpHeaders();
		headers.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(SettingActivity.this));
		// Sends no form fields; only the bearer token identifies the session to be ended.
		PostRequest<String> post = OkGo.post("https://api.shop.example/client/v1/auth/logout");
		post.tag(this)
				.headers(headers)
				.isMultipart(true)
				.execute(new SettingResponseCallback(this, this, 0));


	}


	/**
	 * Posts an empty form with the bearer token. The server resolves which binding to remove from
	 * the token alone.
	 */
	public final void UnBindWXPost() {

		HashMap<String, String> params = new HashMap<String, String>();

		HttpHeaders headers = new HttpHeaders();
		headers.put("Authorization", "bearer " + com.bumptech.glide.AppUtils.getToken(SettingActivity.this));

		PostRequest<String> post = OkGo.post("https://api.shop.example/client/v1/auth/unbind_wx");
		post.tag(this).params(params).headers(headers).isMultipart(true).execute(new SettingResponseCallback(this, this, 3));
	}

	//微信登录接口
	private void WXLogin() {
		showLoadingDialog();
		// The API is created without an app id, which is supplied by registerApp before any
		// request.
		final IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
		wxapi.registerApp("YOUR_WX_APP_ID");
		// Without the WeChat app installed, the loading dialog is closed and an explanatory dialog
		// replaces the auth request.
		if (!wxapi.isWXAppInstalled()) {
			dismissLoadingDialog();
			new WxNotInstalledDialog(this).show();
			return;
		}
		SendAuth.Req req = new SendAuth.Req();
		//用于保持请求和回调的状态，授权请求后原样带回给第三方。
		//该参数可用于防止 csrf 攻击（跨站请求伪造攻击）
		req.state = "app_wx_login";
		//应用授权作用域，如获取用户个人信息则填写 snsapi_userinfo
		req.scope = "snsapi_userinfo";
		// Nothing here waits for the answer. The loading dialog stays up until onMessageEvent
		// dismisses it.
		wxapi.sendReq(req);

	}

	private DialogCreator createCustomDialogOne() {
		// Supplies the dialog creator assigned as the update checker's callback in updateVersion.
		return new IndexedHolder(1);
	}

	/**
	 * Static, so update UI code holding only a UIActivity can build the same dialog that
	 * createUpdateDialog produces.
	 */
	public static Dialog buildUpdateDialog(UIActivity context, UpdateUiData updateUiData) {
		return createUpdateDialog(context, updateUiData);
	}

	/**
	 * Packs the three values into the texts bundle of a new UpdateUiData. createUpdateDialog reads
	 * back "title" and "content"; "download_url" is not read in this class.
	 */
	public final UpdateUiData crateUIData(String apkDownloadUrl, String versionName, String description) {
		UpdateUiData updateUiData = new UpdateUiData();

		BaseBundle bundle = updateUiData.texts;
		bundle.putString("title", versionName);
		bundle.putString("download_url", apkDownloadUrl);
		bundle.putString("content", description);

		return updateUiData;
	}

	private static Dialog createUpdateDialog(Context context, UpdateUiData updateUiData) {
		Dialog dialog = new UpdateVersionDialog(context);
		TextView msg = dialog.findViewById(R.id.tv_msg);
		TextView ver = dialog.findViewById(R.id.tv_update_title);
		// The version name stored under "title" is shown after the "新版本" prefix.
		ver.setText("新版本" + updateUiData.texts.getString("title"));
		msg.setText(updateUiData.texts.getString("content"));
		return dialog;
	}

	private void updateVersion() {
		HeaderMap map = new HeaderMap();
		// The request source goes in as a form parameter through a HeaderMap typed as AbstractMap.
		// The header map passed below stays empty.
		AbstractMap params = new HeaderMap();
		params.put("BGLB-Request-Source", "Android");
		RequestConfig requestBuilder = new RequestConfig(1);
		requestBuilder.url = "https://api.shop.example/client/v1/version/get_latest";
		requestBuilder.headers = map;
		requestBuilder.params = params;
		requestBuilder.callback = new SettingPresenter(this);
		builder = new UpdateChecker(requestBuilder);
		builder.updateCallback = SettingActivity.this.createCustomDialogOne();
		// Starts the check. The server's answer goes to the SettingPresenter set as the request
		// callback.
		builder.prepareDownload(SettingActivity.this);
	}

	private void getAccessToken(String code) {
		// Exchanges the authorisation code at the WeChat OAuth token endpoint. The reply is
		// handled by a SettingResponseCallback created with code 1.
		OkGo.<String>get("https://api.weixin.qq.com/sns/" +
				"oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code").tag(this)
				.cacheMode(CacheMode.DEFAULT)
				.execute(new SettingResponseCallback(this, this, 1));

	}

	public final void getUerInfo(String token, String openid) {
		// Requests the WeChat user profile. The openid is also handed to the callback, alongside
		// the response, for later use.
		OkGo.<String>get("https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openid).tag(this)
				.cacheMode(CacheMode.DEFAULT)
				.execute(new LoginResponseCallback(this, this, openid, 2));
	}


	private void confirmLogout() {
		LogoutPost();
	}

	private void WXUnBind() {
		ConfirmDialog2 confirm = new ConfirmDialog2(this, "解绑微信", "确定要解除与微信关联么? 解除后将无法使用微信登录此账号", "拒绝", "允许");
		// The unbind request is not sent here; the SettingPresenter receives the user's choice
		// from the dialog.
		confirm.listener = new SettingPresenter(this);
		confirm.show();
	}

	/**
	 * Static entry point that lets outside code trigger the logout request. confirmLogout only
	 * forwards to LogoutPost.
	 */
	public static void invokeLogout(SettingActivity activity) {
		activity.confirmLogout();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops EventBus from holding or calling a destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
