/*
 * Hosts a web page in a WebView, builds its URL from intent extras, and exposes a JavaScript
 * bridge through which pages open payment pages, send the user to login, start support chat or
 * confirm orders. initView reads the extras, sets the title bar, configures the WebView and
 * registers the bridge. onStart then calls initWebView, so the page loads again every time the
 * activity becomes visible. The WebView client writes mPageUrl when a page starts loading, and
 * bridge methods read it on the JavaScript bridge thread. Every bridge method except serviceapp
 * returns at once unless that URL's host matches the app's web host.
 */
package com.pelberen.activity.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.mine.policy.MinePolicyActivity;
import com.pelberen.activity.mine.punchcard.PunchCardRewardDetailActivity;
import com.pelberen.activity.product.fb.WebFbPayActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.ConsultUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.StringUtils2;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebEachActivity extends BaseActivity {
	/**
	 * Static reference to the most recently created instance, set in initView.
	 */
	public static WebEachActivity intance = null;
	@BindView(R.id.webview_activity_link)
	WebView webView;
	@BindView(R.id.webview_activity_link_ll)
	LinearLayout webview_activity_link_ll;
	@BindView(R.id.titleBar_back_rightText_tv_centerText)
	TextView titleBarBackRightTextTvCenterText;
	@BindView(R.id.apply_rl_title_instructions)
	RelativeLayout apply_rl_title_instructions;
	@BindView(R.id.titleBar_back_rightText_tv_rightText)
	TextView titleBarBackRightTextTvRightText;
	/**
	 * link1 is the raw link extra. initWebView either loads it as given or appends it to the web
	 * host.
	 */
	private String mTitleName, link1;
	/**
	 * special comes from the intent and defaults to 0. Values 0 and 2 build a host-based URL, and
	 * any other value loads link1 as given.
	 */
	private int special;
	private LoadingDialog mLoadingData;
	private LoadErrorView loadError;
	@BindView(R.id.punchcard_reward_action_ll)
	LinearLayout punchcardRewardActionLl;
	/**
	 * isopen tracks whether the action panel is showing. The instructions button toggles it and
	 * the service button resets it.
	 */
	private boolean isopen = false;
	/**
	 * volatile because onPageStarted and initWebView write this field on the UI thread while
	 * bridge methods read it on another thread.
	 */
	private volatile String mPageUrl;

	private void initLoadError() {
		mLoadingData = new LoadingDialog(this);
		mLoadingData.showLoading();
		loadError = new LoadErrorView(this);
		loadError.setOnRetryListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				loadError.hide();
				// Retry reruns initWebView, which checks connectivity again before loading.
				initWebView();
			}
		});
		loadError.hide();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_web_special);
		intance = this;
		ButterKnife.bind(this);
		initLoadError();
		// mTitleName is compared with equals below, so the intent must carry a title_name extra or
		// initView throws.
		mTitleName = getIntent().getStringExtra("title_name");
		link1 = getIntent().getStringExtra("link");
		special = getIntent().getIntExtra("special", 0);

		titleBarBackRightTextTvCenterText.setText(mTitleName);
		// One title shows the reward-detail text button and another shows the instructions button.
		// Any other title hides both.
		if (mTitleName.equals("打卡")) {
			titleBarBackRightTextTvRightText.setVisibility(View.VISIBLE);
			titleBarBackRightTextTvRightText.setText("奖励金明细");
		} else if (mTitleName.equals("我的账单")) {
			apply_rl_title_instructions.setVisibility(View.VISIBLE);
		} else {
			titleBarBackRightTextTvRightText.setVisibility(View.GONE);
			apply_rl_title_instructions.setVisibility(View.GONE);
		}

		if (special == 2) {
			// The top padding of 10 is in raw pixels.
			webview_activity_link_ll.setPadding(0, 10, 0, 0);
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);// 设置WebView支持javascript
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setDisplayZoomControls(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// pop=1 is appended directly to the default user agent, with no separator.
		settings.setUserAgentString(settings.getUserAgentString() + "pop=1");
		WebJsBridge mWebJsBridge = new WebJsBridge(this);
		// Page scripts reach the bridge as the object named android. Only its methods marked
		// @JavascriptInterface are callable.
		webView.addJavascriptInterface(mWebJsBridge, "android");

	}

	/**
	 * The generated binding routes clicks on all five ids here.
	 */
	@OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.punchcard_reward_action_gohome, R.id.titleBar_back_rightText_tv_rightText, R.id.punchcard_reward_action_goservice, R.id.apply_rl_title_instructions})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.titleBar_back_rightText_rl_leftBack:
				// 页面返回按鈕
				if (webView.canGoBack()) {
					webView.goBack();// 返回上一页面
				} else {
					finish();
				}
				break;
			case R.id.punchcard_reward_action_gohome:
				// 返回首页
				Intent intent1 = new Intent(this, MainActivity.class);
				intent1.putExtra("jump_home_key", "jump_home");
				startActivity(intent1);
				break;
			case R.id.titleBar_back_rightText_tv_rightText:
				// 跳转奖励金明细
				startActivity(new Intent(this, PunchCardRewardDetailActivity.class));
				break;
			case R.id.punchcard_reward_action_goservice:
				// 跳转客服
				ConsultUtils.startConsult(this, "YOUR_CONSULT_ID");
				MobclickAgent.onEvent(this, "Customer_service");
				// Starting support also closes the action panel and resets isopen, so the next
				// toggle opens the panel again.
				punchcardRewardActionLl.setVisibility(View.GONE);
				isopen = false;
				break;
			case R.id.apply_rl_title_instructions:
				// Each click flips isopen and shows or hides the panel to match it.
				isopen = !isopen;
				if (isopen) {
					punchcardRewardActionLl.setVisibility(View.VISIBLE);
				} else {
					punchcardRewardActionLl.setVisibility(View.GONE);
				}
				break;
		}
	}

	/* 网页通过 android 对象调用的接口 */
	public class WebJsBridge {
		Context context;

		WebJsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void signapp(String url) {
			// mPageUrl holds the URL of the page currently loading or loaded. A call from a page
			// on any other host returns silently.
			if (!isAppHost(mPageUrl)) {
				return;
			}
			Intent intent = new Intent(WebEachActivity.this, WebFbPayActivity.class);
			intent.putExtra("title_name", mTitleName);
			// "&pop=1" is appended as it is, so the page must pass a URL that already has a query
			// string.
			intent.putExtra("link", url + "&pop=1");
			startActivity(intent);
		}

		/* 跳转获取现金 */
		@JavascriptInterface
		public void getmoneyapp(String url) {
			if (!isAppHost(mPageUrl)) {
				return;
			}
			// An empty enstr means the user is not logged in, so the user is sent to login with a
			// flag naming this screen.
			String enstr = UserStore.getEnstr(WebEachActivity.this);
			if (StringUtils2.isEmpty(enstr)) {
				Intent intent = new Intent(WebEachActivity.this, LoginSmsActivity.class);
				intent.putExtra("startActivityFlag", "jump_web_special");
				startActivity(intent);
			} else {
				Intent intent = new Intent(WebEachActivity.this, WebFbPayActivity.class);
				intent.putExtra("title_name", mTitleName);
				intent.putExtra("link",
						"https://newm.app.example/" + url + "&pop=1");
				startActivity(intent);
			}
		}

		/* 跳转投保 */
		@JavascriptInterface
		public void shop(String url) {
			if (!isAppHost(mPageUrl)) {
				return;
			}
			String enstr = UserStore.getEnstr(WebEachActivity.this);
			if (StringUtils2.isEmpty(enstr)) {
				Intent intent = new Intent(WebEachActivity.this, LoginSmsActivity.class);
				intent.putExtra("startActivityFlag", "jump_web_special");
				startActivity(intent);
			} else {
				Intent intent = new Intent(WebEachActivity.this, WebFbPayActivity.class);
				intent.putExtra("title_name", mTitleName);
				// shop appends "?pop=1", so url must carry no query. enstr is added only when url
				// itself is on the app host, so pages on other hosts never receive it.
				String shopLink = url + "?pop=1";
				if (isAppHost(url)) {
					shopLink = shopLink + "&enstr=" + enstr;
				}
				intent.putExtra("link", shopLink);
				intent.putExtra("special", 1);
				startActivity(intent);
			}
		}

		/* 跳转确认订单 */
		@JavascriptInterface
		public void ios_order(String json) {
			if (!isAppHost(mPageUrl)) {
				return;
			}
			com.orhanobut.logger.Logger.e("m返回"+json);
			try {
				// The payload must be a JSON object. num becomes the order number and type picks
				// the endpoint.
				JSONObject obj = new JSONObject(json);
				String order_number = obj.optString("num");
				// Type "1" goes to the check-order endpoint. Any other type, including a missing
				// one, goes to the pre-pay endpoint.
				if (obj.optString("type").equals("1")) {
					ConfirmOrder(
							order_number,
							"https://newapi.app.example/v7_9/Order/check_order");
				} else {

					ConfirmOrder(
							order_number,
							"https://newapi.app.example/v7_9/AssembleIsu/before_pay");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		/* 跳转客服服务 */
		@JavascriptInterface
		public void serviceapp() {
			ConsultUtils.startConsult(WebEachActivity.this, "YOUR_CONSULT_ID");
			MobclickAgent.onEvent(context, "Customer_service");
		}

	}

	/**
	 * Compares only parsed hosts and ignores case, so http and https pages on the web host both
	 * pass. A null URL, or one without a host such as a relative path, returns false.
	 */
	private static boolean isAppHost(String url) {
		if (url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null
				&& host.equalsIgnoreCase(Uri.parse("http://newm.app.example/").getHost());
	}

	/**
	 * Posts enstr and num_id. Status 1000 opens order confirmation, 1002 opens the policy list and
	 * finishes this activity, and any other status toasts the data field.
	 */
	private void ConfirmOrder(final String order_number, String link) {
		Map<String, String> params = new HashMap<>();
		params.put("enstr",
				UserStore.getEnstr(getApplicationContext()));
		params.put("num_id", order_number);

		HttpUtils.request(link, new DataCallback() {
			@Override
			public void dataCallback(Object obj, boolean isSuccess) {
				// The dialog is dismissed before the result is checked, so every outcome clears
				// it.
				dismissLoadingDialog();
				if (isSuccess) {
					try {
						JSONObject object = new JSONObject((String) obj);
						com.orhanobut.logger.Logger.e("返回"+object.toString());
						if (object.optInt("status") == 1000) {
							Intent intent = new Intent(WebEachActivity.this,
									ConfirmOrderActivity.class);
							intent.putExtra("order_number", order_number);
							startActivity(intent);
						} else if (object.optInt("status") == 1002) {
							Intent intent = new Intent(WebEachActivity.this,
									MinePolicyActivity.class);
							startActivity(intent);
							finish();
						} else {
							ToastUtils.showMessage(""
									+ object.optString("data"));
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
	public void initData() {
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loading in onStart rebuilds the URL on each return to this screen. For example, after
		// login the new enstr is included.
		initWebView();
	}

	private void initWebView() {
		final String url;
		// Example: with special 0 and link "Fb/newDetail/id/5", a logged-in user gets the https
		// web host plus that path, "?pop=1" and "&enstr=" with the stored value. A logged-out user
		// gets the http web host with only pop=1.
		if (special != 0 && special != 2) {
			url = link1;
		} else {
			if (UserStore.isLoggedIn(getApplicationContext())) {
				url = "https://newm.app.example/" + link1 + "?pop=" + 1
						+ "&enstr=" + UserStore.getEnstr(this);
			} else {
				url = "http://newm.app.example/" + link1 + "?pop=" + 1;
			}
		}
		if (NetworkUtils.isConnected(this)) {
			// A new client is set on every call, and it records each page's URL for the bridge
			// checks.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					mPageUrl = url;
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// The title changes only for these URL fragments. Any other page keeps the
					// current title.
					if (url.contains("UserVipCard/billDetail")) {
						titleBarBackRightTextTvCenterText.setText("账单详情");
					} else if (url.contains("UserVipCard/accountDetail")) {
						titleBarBackRightTextTvCenterText.setText("我的账单");
					} else if (url.contains("UserVipCard/caseDetail")) {
						titleBarBackRightTextTvCenterText.setText("保险详情");
					} else if (url.contains("UserVipCard/chooseCase")) {
						titleBarBackRightTextTvCenterText.setText("保险方案选择成功");
					} else if (url.contains("exists_applicant") || url.contains("AssembleIsu/do_order")) {
						titleBarBackRightTextTvCenterText.setText("保单填写");
					}
				}
			});
			WebView targetView = webView;
			WebChromeClient webChromeClient = new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					// The loading dialog closes only when progress reaches 100.
					if (newProgress == 100) {
						mLoadingData.hideLoading();
					}
				}
			};
			if (!(targetView instanceof WebView)) {
				targetView.setWebChromeClient(webChromeClient);
			} else {
				VdsAgent.setWebChromeClient(targetView, webChromeClient);
			}
			// mPageUrl is set before loadUrl, so a bridge call that arrives before onPageStarted
			// still checks the intended host.
			mPageUrl = url;
			targetView.loadUrl(url);
			// 只记录页面路径，不记录登录凭证
			com.orhanobut.logger.Logger.e(link1);
		} else {
			// When offline, the spinner closes and the network-error view appears. Its retry calls
			// initWebView again.
			mLoadingData.hideLoading();
			loadError.showNetworkError();
			ToastUtils.show("网络连接出现异常");
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// A blank page is loaded first. Then the shared WebView cookie store, the cache and
			// the history are cleared.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			CookieSyncManager.createInstance(this);
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().sync();
			webView.clearCache(true);
			webView.clearHistory();

			((ViewGroup) webView.getParent()).removeView(webView);
			// The view is removed from its parent before destroy, and the field is nulled
			// afterwards.
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back steps through web history while possible, then falls back to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
