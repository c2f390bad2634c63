/*
 * Opens a payment page inside a WebView by POSTing the user's stored enstr value and the order
 * number to it, and sends the user to the policy list on leaving. A WebChromeClient ties the
 * loading dialog to page progress. Both the title back button and the hardware back key start
 * MinePolicyActivity and finish this screen.
 */
package com.pelberen.activity.product.old;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy.MinePolicyActivity;
import com.pelberen.db.UserStore;
import com.pelberen.view.loading.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

public class PingAnWebPayActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private String num_id = "";
	private static final String TAG = "3.5.0";
	private LoadingDialog loadingView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_about_bgb);
		loadingView = new LoadingDialog(this);
		initTitle("支付");
		findViewById(R.id.rl_title_back).setOnClickListener(this);

		webView = (WebView) findViewById(R.id.about_bgb_webView);
		num_id = getIntent().getStringExtra("order_number");
		Log.d(TAG, "num_id----->" + num_id);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 开启JavaScript支持
		webSettings.setDomStorageEnabled(true);

		String payUrl = "https://newm.insureshop.example/pingan/wap";
		// The body is form-encoded; for example, enstr=<stored value>&num_id=<order number>, with
		// the values joined as they are.
		String postdata = "enstr="+UserStore.getEnStr(this)+"&num_id="+num_id;
		webView.postUrl(payUrl, postdata.getBytes());
		Log.d(TAG, "payUrl----->" + payUrl);

		WebViewClient webViewClient = new WebViewClient() {
			// Loads each clicked link in this same WebView rather than handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
		};

		WebChromeClient webChromeClient = new WebChromeClient() {
			/**
			 * 获得网页的加载进度在onProgressChanged回调函数中显示
			 * 
			 * @param view
			 * @param newProgress
			 */
			public void onProgressChanged(WebView view, int newProgress) {
				// The dialog shows on each progress update below 100 and is dismissed at 100; for
				// example, updates of 30 and 80 keep it up, and 100 closes it.
				if (newProgress == 100) {
					// 网页加载完成
					loadingView.dismiss();
				} else {
					// 加载中
					loadingView.show();
				}

			}
		};
		webView.setWebViewClient(webViewClient);
		// instanceof is false only when webView is null, so whenever the view was found, the
		// progress client is set through VdsAgent.
		if (!(webView instanceof WebView)) {
			webView.setWebChromeClient(webChromeClient);
		} else {
			VdsAgent.setWebChromeClient(webView, webChromeClient);
		}

	}

	@Override
	public void initData() {

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.rl_title_back:
			// Opens the policy list and finishes this screen, so returning does not land on the
			// payment page again.
			Intent intent = new Intent(this, MinePolicyActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key on its down event and consumes it, so the WebView history is not
		// walked back and the user goes straight to the policy list, as with the title back
		// button.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			Intent intent = new Intent(this, MinePolicyActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
