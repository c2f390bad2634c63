/*
 * Shows an order confirmation web page and runs the native payment steps it triggers. initView
 * sets up the WebView and exposes a JsBridge to page scripts as "android". initData, when online,
 * posts the order number to the check_order API; on status 1000 it loads the order page for the
 * returned controller. When the page calls baigebao_app_pay and the current page is on the
 * expected https host, the flow either goes straight to the amount check or first checks the
 * trade-password status and asks for the password. The amount result opens the pay screen, or the
 * pay-success screen on status 1003.
 */
package com.pelberen.activity.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.tradePassword.ReSetTradePwdActivity;
import com.pelberen.activity.enter.tradePassword.TradePwdSettingActivity;
import com.pelberen.activity.mine.personal.PersonalAuthActivity;
import com.pelberen.activity.pay.PaySuccessActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.PasswordInputPopup;
import com.pelberen.view.dialog.AuthHintDialog;
import com.pelberen.view.loading.LoadingView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderWebAct extends BaseActivity {
	private WebView webView;

	private String pro_num;//产品编号
	private String num_id;//订单编号
	private LoadingView mLoadingView;
	private LoadErrorView loadError;
	private String order_data;
	/**
	 * Written only by checkOrderMoneyHandler on status 1000, just before it is formatted for the
	 * pay screen.
	 */
	private Double payMoney;
	/**
	 * Written in onPageStarted and read by isOrderPageLoaded from the JavaScript bridge thread, so
	 * it is volatile to let that thread see the latest URL.
	 */
	private volatile String currentPageUrl;

	@Override
	public void initView() {
		setContentView(R.layout.act_confirm_web);
		initLoadError();

		// num_id is sent with every order request below and is also part of the loaded page path.
		num_id = getIntent().getStringExtra("order_number");
		pro_num = getIntent().getStringExtra("product_number");
		webView = (WebView) findViewById(R.id.mWebView);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);  //设置WebView属性，能够执行Javascript脚本
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);                   //缩放至屏幕的大小
		webSettings.setSupportZoom(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setGeolocationEnabled(true);
		// Appends the marker pop=1 straight onto the default user agent; the loaded page URL
		// carries the same pop=1 as a query parameter.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + "pop=1");
		JsBridge jsBridge = new JsBridge(this);
		// Bridge methods are called by page scripts on a WebView background thread, not the UI
		// thread, which is why later steps post work or use runOnUiThread.
		webView.addJavascriptInterface(jsBridge, "android");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and above, compatibility mode lets the https page load some http
			// subresources.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();

	}

	@Override
	public void initData() {
		// This method is also the retry action of loadError, so each retry installs both clients
		// again and resends the check_order request.
		if (NetworkUtils.isConnected(this)) {
			//设置Web视图
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					com.orhanobut.logger.Logger.d(url);
					// Returning false lets the WebView load every link itself; the URL is only
					// logged.
					return false;
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// Recording the URL when loading starts means the host check follows a
					// navigation as soon as it begins, not when it finishes.
					currentPageUrl = url;
					super.onPageStarted(view, url, favicon);
				}
			});

			//新建一个WebChromeClient对象
			webView.setWebChromeClient(new WebChromeClient() {

				// 加载进度发生变化
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					// The loading and error views are hidden only at full progress; partial
					// progress leaves the spinner up.
					if (newProgress == 100) {
						mLoadingView.hide();
						loadError.hide();
					}
				}

			});
			ConfirmOrder(num_id, "https://newapi.insureshop.example/v9_6/Order/check_order");

		} else {
			// When offline, no request is made and the error view with its retry button is shown
			// instead.
			mLoadingView.hide();
			loadError.showNetworkError();
			loadError.show();
		}

	}

	//App调用，确认订单上传数据
	private void ConfirmOrder(String num_id, final String url) {
		final Map<String, String> params = new HashMap<>();
		params.put("enstr", UserStore.getEnstr(getApplicationContext()));
		params.put("num_id", num_id);
		params.put("api_version", "v9_6");
		params.put("app_version", AppUtils.getVersionName(this));
		showLoadingDialog();
		HttpUtils.request(url, new DataCallback() {
			@Override
			public void dataCallback(Object data, boolean isSuccess) {
				com.orhanobut.logger.Logger.d("确认订单上传参数" + params.toString() + "\n返回参数" + data);
				dismissLoadingDialog();
				JSONObject jsonObject;
				if (isSuccess) {
					try {
						jsonObject = new JSONObject((String) data);
						if (jsonObject.optInt("status") == 1000) {
							JSONObject data_object = jsonObject.optJSONObject("data");
							String controller = data_object.optString("controller");
							webView.loadUrl("https://newm.insureshop.example/" + controller + "/check_order/num_id/"+ConfirmOrderWebAct.this.num_id+"?enstr="+ UserStore.getEnstr(getApplicationContext())+"&pop=1");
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

	/**
	 * Runs first in initView, before the WebView exists: the loading view is shown at once and the
	 * error view starts hidden.
	 */
	private void initLoadError() {
		mLoadingView = new LoadingView(ConfirmOrderWebAct.this);
		mLoadingView.show();

		loadError = new LoadErrorView(ConfirmOrderWebAct.this);
		loadError.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});
		loadError.hide();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView after the activity's own teardown.
		webView.destroy();
	}

	//js交互
	private class JsBridge {
		Context context;

		JsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void baigebao_app_pay(final String coupon, final String card_id, final String useBzj) {
			if (!isOrderPageLoaded()) {
				return;
			}
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					com.orhanobut.logger.Logger.d(coupon + card_id + useBzj);
					if (useBzj.equals("0") && card_id.equals("0")) {
						getCheckOrderMoney("", coupon, card_id, useBzj);
					} else {
						getCheckBussPwd(coupon, card_id, useBzj);
					}
				}
			});
		}

		@JavascriptInterface
		public void goBack() {
			// Lets the page close this activity.
			finish();
		}
	}

	/**
	 * True only when the last started URL has the https scheme and the order page host, both
	 * compared ignoring case. It is false before any page has started (null URL), and for an http
	 * URL on the same host.
	 */
	private boolean isOrderPageLoaded() {
		String url = currentPageUrl;
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		return "https".equalsIgnoreCase(uri.getScheme())
				&& "newm.insureshop.example".equalsIgnoreCase(uri.getHost());
	}

	//检查交易密码《---一》交易密码状态服务接口
	private void getCheckBussPwd(final String coupon, final String card_id, final String useBzj) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoadingDialog();
			}
		});
		final Map<String, String> params = new HashMap<>();
		params.put("platform", "2");
		params.put("api_version", "v9_6");
		params.put("app_version", AppUtils.getVersionName(this));
		params.put("enstr", UserStore.getEnstr(getApplicationContext()));
		HttpUtils.request("https://newapi.insureshop.example/v9_6/User/checkBussPwd", new DataCallback() {
			@Override
			public void dataCallback(Object data, boolean isSuccess) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoadingDialog();
					}
				});
				if (isSuccess) {
					try {
						final JSONObject object = new JSONObject((String) data);
						com.orhanobut.logger.Logger.d("上传参数" + params.toString());
						com.orhanobut.logger.Logger.d("返回参数" + object);
						if (object.optInt("status") == 1000) {
							isShowPdDialog(coupon, card_id, useBzj);
						} else {
							final AuthHintDialog authHintDialog = new AuthHintDialog(ConfirmOrderWebAct.this);
							authHintDialog.show();
							authHintDialog.setOnConfirmClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent();
									JSONObject data = object.optJSONObject("data");
									String code = data.optString("code");
									switch (code) {
										case "-2":
											//跳往实名认证
											intent.setClass(ConfirmOrderWebAct.this, PersonalAuthActivity.class);
											intent.putExtra("is_pay", 1);
											startActivity(intent);
											break;
										case "-4":
											//跳往设置交易密码
											intent.setClass(ConfirmOrderWebAct.this, TradePwdSettingActivity.class);
											startActivity(intent);
											break;
									}
									authHintDialog.dismiss();
								}
							});
						}
					} catch (JSONException e) {
						// A reply that cannot be parsed is shown through the load error view
						// rather than a toast.
						loadError.showError(101, "数据解析错误~", null, R.drawable.load_error);
						e.printStackTrace();
					}
				}
			}
		}, params);
	}

	/**
	 * 检查选择验证密码然后提交订单的弹窗
	 */
	private void isShowPdDialog(final String coupon, final String card_id, final String useBzj) {
		PasswordInputPopup.PasswordInputListener inputListener = new PasswordInputPopup.PasswordInputListener() {
			@Override
			public void onPasswordInput(String pwd, boolean isFinishInput) {
				if (isFinishInput) {
					getCheckOrderMoney(pwd, coupon, card_id, useBzj);
				}
			}

			@Override
			public void onForgetPwdClick(View view) {
				Intent intent = new Intent(ConfirmOrderWebAct.this, ReSetTradePwdActivity.class);
				startActivity(intent);
			}
		};
		PasswordInputPopup inputPopup = new PasswordInputPopup(ConfirmOrderWebAct.this, inputListener, 2);
		inputPopup.show();
	}

	//获取确认金额数据
	private void getCheckOrderMoney(String pwd, String coupon, String card_id, String useBzj) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoadingDialog();
			}
		});
		Map<String, String> map = new HashMap<>();
		map.put("enstr", UserStore.getEnstr(getApplicationContext()));
		map.put("num_id", num_id);
		map.put("coupon", coupon);
		map.put("card_id", card_id);
		map.put("useBzj", useBzj);
		map.put("specialMoney", "0");
		map.put("integral", "0");
		map.put("balance", "0");
		map.put("pay_pwd", pwd + "");
		map.put("api_version", "v9_6");
		map.put("app_version", AppUtils.getVersionName(this));
		// 日志中不输出交易密码
		Map<String, String> logMap = new HashMap<>(map);
		logMap.remove("pay_pwd");
		com.orhanobut.logger.Logger.d("获取确认金额数据上传参数---" + logMap.toString());
		ApiClient.getInstance().checkOrderMoney(map, checkOrderMoneyHandler);
	}

	/**
	 * 提交订单后的确认金额接口（点击确认订单的后续）
	 */
	private Handler checkOrderMoneyHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dismissLoadingDialog();
				}
			});
			if (msg.what == 1000) {
				JSONObject jsonObject;
				String data = (String) msg.obj;
				com.orhanobut.logger.Logger.d("checkOrderMoneyHandler---" + data);
				try {
					jsonObject = new JSONObject(data);
					if (jsonObject.optInt("status") == 1000) {
						// optDouble yields NaN when data is missing or not numeric.
						Double pay_money = jsonObject.optDouble("data");
						payMoney = pay_money;
						Intent intent = new Intent();
						intent.setClass(ConfirmOrderWebAct.this, ConfirmOrderPayActivity.class);
						intent.putExtra("pay_price", keepTwoDecimals(payMoney));
						intent.putExtra("num_id", num_id);
						startActivity(intent);
					} else if (jsonObject.optInt("status") == 1003) {
						Intent intent = new Intent();
						intent.setClass(ConfirmOrderWebAct.this, PaySuccessActivity.class);
						intent.putExtra("order_money", "0.00");
						intent.putExtra("num_id", num_id);
						startActivity(intent);
						finish();
					} else {
						ToastUtils.show(jsonObject.optString("data"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.show("数据解析异常");
				}
			} else {
				ToastUtils.show("网络连接错误");
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});

	/**
	 * 保留两位小数
	 */
	public String keepTwoDecimals(double money) {
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String format = decimalFormat.format(money);
		return format + "";
	}
}
