/*
 * Shows a web shop page in a WebView with the user's enstr appended to the incoming link, and
 * shows a header counter of valid orders that is fetched separately from the API. initView sets up
 * the page, a JavaScript bridge named android, and the loading and error views. initWebView then
 * loads the page when the device is online and requests the order count in either case. The reply
 * handler stores the count and the VIP flag, which onClick reads to decide between opening the
 * order list, showing a notice and sending the user to log in.
 */
package com.pelberen.activity.home.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeShoppingActivity extends BaseActivity implements View.OnClickListener {

	private String mTitleName;// 界面名字
	private String mLinkUrl;// 加载的网址

	private WebView webView;
	private LoadingView mLoadingData;

	// 初始化界面信息
	private TextView tvTitle,tv_validNum;
	/**
	 * Empty until the order-count reply arrives; onClick treats only the string 0 as meaning no
	 * orders.
	 */
	private String valid_num = "";
	private String privilege_money;
	/**
	 * Stays false until a reply says otherwise, so a logged-in user who taps the orders button
	 * before then gets the non-member notice.
	 */
	private boolean is_vip_card;//特权会员

	@Override
	public void initView() {
		setContentView(R.layout.activity_home_shop);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		mLoadingData = new LoadingView(this);
		// 获取数据
		Intent intent = getIntent();
		mTitleName = intent.getStringExtra("title_name");// 标题
		String mLink = intent.getStringExtra("link");// 链接网址

		webView = (WebView) findViewById(R.id.webview_activity_link);
		tvTitle = (TextView) findViewById(R.id.tv_activity_detail_title);
		tv_validNum = (TextView) findViewById(R.id.activity_shopping_order_tv_validNum);
		tvTitle.setText(mTitleName);
		findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);
		findViewById(R.id.rl_activity_detail_mine).setOnClickListener(this);
		findViewById(R.id.rl_product_detail_title_bar).setBackgroundColor(Color.parseColor("#ffffff"));
		String mUrl;
		String enStr;
			enStr = "enstr=" + UserStore.getEnstr(this);
		mUrl = enStr;
		// Adds enstr as a query parameter with the right separator. Example: a link without a
		// query gets ?enstr=X, while one that already has ?a=1 gets &enstr=X.
		if (mLink.contains("?")) {// 判断是否有?
			mLinkUrl = mLink + "&" + mUrl;
		} else {
			mLinkUrl = mLink + "?" + mUrl;
		}
		com.orhanobut.logger.Logger.e("mLinkUrl:" + mLinkUrl);
		WebSettings webSettings = webView.getSettings();
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		webSettings.setJavaScriptEnabled(true);// 让WebView支持JavaScript脚本
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 让JavaScript打开新窗口
		webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);// 设置出现缩放工具
		webSettings.setDisplayZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//结尾加上pop=1
		webSettings.setUserAgentString(webSettings.getUserAgentString()+"pop=1");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of proceeding.
				handler.cancel();
			}
		});
		ShoppingJsBridge bridge = new ShoppingJsBridge(this);
		// Exposes the bridge to page scripts as window.android; only methods marked
		// @JavascriptInterface, here details, can be called from the page.
		webView.addJavascriptInterface(bridge, "android");

		initLoadError();
		initWebView();
	}

	private LoadErrorView loadError;

	private void initLoadError() {
		// Replaces the LoadingView made in initView and shows it; it is dismissed either when the
		// page reaches 100 percent or when the order-count reply is handled, whichever comes
		// first.
		mLoadingData = new LoadingView(this);
		mLoadingData.show();
		loadError = new LoadErrorView(this);
		loadError.setOnRetryListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				loadError.hide();
				// Retry repeats the connectivity check and the page load, and also requests the
				// order count again.
				initWebView();
			}
		});
		loadError.hide();
	}

	private void initWebView() {
		// The progress client is attached only when online; getData runs in both branches.
		if (NetworkUtils.isConnected(this)) {
			VdsAgent.setWebChromeClient(webView, new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					super.onProgressChanged(view, progress);
					if (progress == 100) {
						mLoadingData.dismiss();
					}
				}
			});
			webView.loadUrl(mLinkUrl);
		} else {
			loadError.show();
			ToastUtils.show("网络连接出现异常");
		}
		getData();
	}

	@Override
	public void initData() {

	}
	/**
	 * H5交互
	 */
	public class ShoppingJsBridge{
		Context context;
		ShoppingJsBridge(Context context){
			this.context = context;
		}
		@JavascriptInterface
		public void details(String product_link) {
			Intent intent = new Intent(HomeShoppingActivity.this,HomeShoppingDetailActivity .class);
			intent.putExtra("title_name", "蓝鲸商城");
			intent.putExtra("is_vip_card", is_vip_card);
			intent.putExtra("link", "https://m.mall.example/"+product_link+"?pop=1");
			startActivity(intent);
		}
	}
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.img_btn_activity_detail_back:
			finish();
			break;
		case R.id.rl_activity_detail_mine:
			// Logged-in VIPs with a non-zero count open the order list, logged-in non-VIPs get a
			// notice, and users who are not logged in go to SMS login tagged with shopping.
			if(UserStore.isLoggedIn(getApplicationContext())){
				//已登录
				if(is_vip_card){
					if("0".equals(valid_num)){
						ToastUtils.show("暂无订单，请先购买产品");
					}else{
						Intent intent = new Intent(this,HomeShoppingOrderListActivity.class);
						intent.putExtra("title_name", "我的订单");
						intent.putExtra("link", "https://m.mall.example/MallOrder/order_list?pop=1?pop=1");
						startActivity(intent);
					}
				}else{
					ToastUtils.show("抱歉您非蓝鲸特权会员，请先开通");
				}
			}else{
				//未登录
				Intent intent = new Intent(this, LoginSmsActivity.class);
				intent.putExtra("startActivityFlag", "shopping");
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	//获取数据
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("enstr", UserStore.getEnstr(HomeShoppingActivity.this));
		//平台（Android：2）
		params.put("platform", "2");
		//接口版本
		params.put("api_version", "v8_7");
		//版本
		params.put("app_version", AppUtils.getVersionName(this));
		ApiClient.getInstance().requestShoppingOrderNum(params,
				shoppingOrderNumHandler);
	}
	//商城订单数量
	private Handler shoppingOrderNumHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// A what of 1000 carries the JSON body in obj, and any other value is treated as a
			// network failure. Inside, status 1000 is success; any other status leaves the stored
			// fields unchanged.
			if (msg.what==1000) {
				String jsonStr=(String)msg.obj;
				com.orhanobut.logger.Logger.e("shoppingOrderNumHandler---"+jsonStr);
				try {
					JSONObject jb = new JSONObject(jsonStr);
					int status=jb.optInt("status");
					if(status==1000){
						JSONObject data=jb.optJSONObject("data");
						valid_num=data.optString("valid_num");
						privilege_money=data.optString("privilege_money");
						is_vip_card=data.optBoolean("is_vip_card");
						// The counter is visible only for VIP members, and its text is set to
						// valid_num in both branches below.
						if(!is_vip_card){
							//不是特权会员-VIP标志关掉
							tv_validNum.setVisibility(View.GONE);
						}else{
							tv_validNum.setVisibility(View.VISIBLE);
						}
						if("0".equals(valid_num)){
							tv_validNum.setText(valid_num);
						}else{
							tv_validNum.setText(valid_num);
						}
					}else{
						//其他异常错误
						jb.optString("data");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils.show("网络不可用！");
			}

			//加载完成
			mLoadingData.dismiss();
			
			// The loading view is dismissed above whether the request succeeded or failed;
			// returning false lets the Handler fall through to its own handleMessage.
			return false;
		}
	});
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below, so this screen's analytics session opens and
		// closes with the activity.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// Blanks the page and clears its history, then detaches the view from its parent
			// before destroying it; super.onDestroy runs last.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

}
