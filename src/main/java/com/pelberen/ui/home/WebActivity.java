/*
 * Shows a web page in a JavaScript-enabled WebView. It takes the "url" intent extra, appends the
 * signed-in user's uid as a query parameter, registers with the application, and shows a progress
 * dialog while loading. A static hideLoading dismisses that dialog.
 */
package com.pelberen.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

import unnamed.UserSession;
import unnamed.WebViewClientImpl;
import unnamed.WebChromeClientImpl;

public class WebActivity extends BaseActivity {

	private static final String TAG = WebActivity.class.getName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		String uid = UserSession.getUid(this);
		String requestUrl = getIntent().getStringExtra("url");
		// The uid is joined with "&", not "?", so the extra is used as given and extended.
		String url = requestUrl+"&uid="+uid;
		Log.e(TAG, "url == "+url);
		if(TextUtils.isEmpty(url)){
			finish();
		}else{
			setContentView(R.layout.activity_web);
			showProgressDialog();
			WebView web = (WebView)findViewById(R.id.web);
			web.getSettings().setJavaScriptEnabled(true);
			web.loadUrl(url);
			// Both web clients receive this activity instance.
			web.setWebViewClient(new WebViewClientImpl(this));
			web.setWebChromeClient(new WebChromeClientImpl(this));
		}
	
	}
	
	

	public static void hideLoading(WebActivity view){
		view.dismissProgressDialog();
	}
}
