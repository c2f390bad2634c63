/*
 * Shows insurance service terms in a WebView, either from a URL passed in the intent or after a
 * query by item id. A non-empty TIAOYUE extra is loaded at once. Otherwise a non-empty BX_ID extra
 * shows a progress dialog and starts DataManager.queryServiceItem with a ServiceItemHandler on the
 * main looper. The static loadWebPage and reloadData let other code load a page and dismiss that
 * dialog. With neither extra, the WebView stays empty.
 */
package com.pelberen.ui.insurance;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

import unnamed.DataManager;
import unnamed.ServiceItemHandler;
import unnamed.ServiceWebChromeClient;
import unnamed.ServiceWebViewClient;

public class ServiceItemActivity extends BaseActivity implements
		View.OnClickListener {
	private WebView webView;
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitle("保险服务条款");
		topBarView.setRightHidden(true);
		topBarView.setLeftHidden(false);
		topBarView.setLeftClickListener(this);
		View view = layoutInflater.inflate(R.layout.activity_service_item,
				null);
		view.setBackgroundResource(R.color.pro_bg);
		setContentView(view);
		String id = ServiceItemActivity.this.getIntent().getStringExtra(
				"BX_ID");
		url = ServiceItemActivity.this.getIntent().getStringExtra("TIAOYUE");
		webView = (WebView) findViewById(R.id.wvService);
		if (!TextUtils.isEmpty(url)) {
			initWebView(url);
		} else if (!TextUtils.isEmpty(id)) {
			showProgressDialog();
			DataManager.getInstance(this).queryServiceItem(
					id,
					new ServiceItemHandler(ServiceItemActivity.this, Looper
							.getMainLooper()));
		}
	}

	public static void loadWebPage(ServiceItemActivity act, String url) {
		act.initWebView(url);
	}

	private void initWebView(String uri) {
		// JavaScript is switched on before the page loads, so scripts on the terms page can run.
		webView.getSettings().setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even a stale one, and
		// goes to the network only otherwise.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.loadUrl(uri);
		webView.setWebViewClient(new ServiceWebViewClient(this));
		webView.setWebChromeClient(new ServiceWebChromeClient(this));
	}

	public static void reloadData(ServiceItemActivity act) {
		act.dismissProgressDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		}
	}

}
