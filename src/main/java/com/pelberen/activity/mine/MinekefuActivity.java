/*
 * Hosts the customer-service guidance page in a portrait WebView and lets the page call back into
 * the app. initView binds the view, creates the error and loading views, configures the WebView
 * and its user agent, registers a JavaScript bridge named "android", and installs a client that
 * routes link clicks. initData then loads the page when a connection exists and shows the error
 * view otherwise. Back navigation, from the back key or from the page through the bridge, steps
 * through WebView history before finishing. The bridge's chat entry requests four permissions
 * before opening the chat screen.
 */
package com.pelberen.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.CallDialog;
import com.pelberen.view.dialog.PhotoChooseDialog;
import com.pelberen.view.loading.LoadingView;

public class MinekefuActivity extends BaseActivity {
	@BindView(R.id.webview)
	WebView webView;

	private LoadErrorView loadError;
	private LoadingView mLoadingView;
	/**
	 * Must run before initData and before mLoadingView is touched, since both views are created
	 * here. The retry button hides the error view and reruns initData to attempt the load again.
	 */
	private void initLoadError() {
		loadError = new LoadErrorView(this);
		mLoadingView = new LoadingView(this);
		loadError.setOnRetryClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadError.hide();
				initData();
			}
		});
		loadError.hide();
	}
	@Override
	public void initData() {
		if(NetworkUtils.isNetworkConnected(MinekefuActivity.this)){
			//设置webview属性
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					// Both overlays are hidden only when progress reaches exactly 100, so a load
					// that stalls below that keeps the loading view on screen.
					if (newProgress == 100) {
						loadError.hide();
						mLoadingView.hide();
					}
				}
			});

		webView.loadUrl("https://newm.insureapp.example/ServiceCustom/guidance");
			com.orhanobut.logger.Logger.d("个人中心-客服url","https://newm.insureapp.example/ServiceCustom/guidance");
		}else{
			// No load is attempted while offline; the retry listener from initLoadError is the
			// only path back into loading.
			loadError.showError(103, "网络异常~", null, R.drawable.load_error);
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_minekefu);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ButterKnife.bind(this );
		initLoadError();
		// Shown before any page load starts; the onProgressChanged handler installed in initData
		// hides it.
		mLoadingView.show();
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		WebSettings webSettings = webView.getSettings();


		webView.setWebViewClient(new android.webkit.WebViewClient());
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

			//设置自适应屏幕，两者合用
		webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		//缩放操作
		webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
		webSettings.setDisplayZoomControls(false); //隐藏缩放控件
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //支持内容重新布局

		//其他细节操作
		webSettings.setAppCacheEnabled(true); //开启 Application Caches 功能
		webSettings.setDomStorageEnabled(true);

		String ua = webSettings.getUserAgentString(); //获取默认的User-Agent
		// The marker is appended straight onto the default user agent with no separating space.
		String newUa = ua + "pop=1";
		webSettings.setUserAgentString(newUa);

		//注册hybrid类
		KefuJsBridge bridge = new KefuJsBridge(this);
		// Exposes the bridge's @JavascriptInterface methods to page scripts as window.android.
		// These calls arrive off the UI thread, which is why each bridge method posts its work to
		// the WebView.
		webView.addJavascriptInterface(bridge, "android");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				com.orhanobut.logger.Logger.d("ranking_url", url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			/** tel: 链接弹出拨号确认框，kdlins 链接交给外部应用打开，其余在本页加载 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				WebView.HitTestResult hitTestResult = view.getHitTestResult();
				if (url.startsWith("tel:")) {
					// Posted so the dialog is built after this callback returns. The tel: URL
					// itself is not used; the dialog and the dialer get a fixed number.
					webView.post(new Runnable() {
						@Override
						public void run() {
							CallDialog dialog = new CallDialog(MinekefuActivity.this, "4000-000-000");
							dialog.show();
							dialog.setOnCancelClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.setOnConfirmClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// ACTION_DIAL only opens the dialer with the number filled in
									// and does not place the call.
									Intent intent2 = new Intent(Intent.ACTION_DIAL,
											Uri.parse("tel:4000000000"));
									startActivity(intent2);
									dialog.dismiss();
								}
							});
						}
					});

				} else if (hitTestResult == null || hitTestResult.getType() != 7 || !url.contains("kdlins")) {
						view.loadUrl(url);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
				// Returning true in every branch means the WebView never navigates on its own;
				// each branch above decides the load itself.
				return true;
			}
		});
	}
	@Override
	public void onBackPressed() {
		// Steps back through pages the WebView has visited, and leaves the activity only when
		// there is no history left.
		if (webView.canGoBack()) {
			webView.goBack();
		}else {
			finish();
		}
	}
	/**
	 * Stores the context it is given, but its methods act directly on the enclosing activity's
	 * webView, dialogs and finish().
	 */
	public class KefuJsBridge{
		Context context;
		KefuJsBridge(Context context){
			this.context = context;
		}
		@JavascriptInterface
		public void app_go_back() {
			// Applies the same history-then-finish rule as onBackPressed, posted because bridge
			// calls come in on a background thread.
			webView.post(new Runnable() {
				@Override
				public void run() {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						finish();
					}
				}
			});
		}

		@JavascriptInterface
		public void app_kefu() {
			webView.post(new Runnable() {
				@Override
				public void run() {
			final PhotoChooseDialog dialog = new PhotoChooseDialog(MinekefuActivity.this);
			dialog.show();
			// The chooser dialog shown above is dismissed in onGranted, just before the chat
			// screen opens, once storage, audio and camera permissions are all granted.
			checkPermission(new PermissionCallback() {
				@Override
				public void onGranted() {
					dialog.dismiss();
					ServiceChatUtils.openChat(MinekefuActivity.this, "CUSTOMER_SERVICE_ID",
							false,
							"",0);
				}
			}, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.RECORD_AUDIO,
					Manifest.permission.CAMERA);
				}
			});
		}
	}
}
