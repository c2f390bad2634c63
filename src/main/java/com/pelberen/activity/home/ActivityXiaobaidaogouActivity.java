/*
 * Shows a web page in a WebView, titled from the intent, with the user's enstr value from
 * UserStore appended as a query parameter. Links on the same host as that URL stay in the WebView,
 * and any other host is handed to an external app. Page scripts reach SchemeJsInterface under the
 * name "android" and can open MyPlainActivity or SchemeTestActivity with fixed links. onDestroy
 * blanks, detaches and destroys the WebView.
 */
package com.pelberen.activity.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * 小白导购-
 */
public class ActivityXiaobaidaogouActivity extends BaseActivity implements View.OnClickListener
{

	private String mTitleName;

	private String mLinkUrl;

	private WebView webView;

	private boolean formstart;

	private TextView tvTitle;

	@Override
	public void initView()
	{
		setContentView(R.layout.activity_activity_detail);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		Intent intent = getIntent();

		mTitleName = intent.getStringExtra("title_name");
		formstart = intent.getBooleanExtra("fromstartupactivity", false);
		// The caller must supply the "link" extra, because contains() is called on it directly
		// below.
		String link = intent.getStringExtra("link");

		webView = (WebView) findViewById(R.id.webview_activity_link);
		tvTitle = (TextView) findViewById(R.id.tv_activity_detail_title);
		tvTitle.setText(mTitleName);

		findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this); // 返回按钮
		findViewById(R.id.img_btn_activity_detail_share).setOnClickListener(this); // 分享按钮

		// 设置标题栏颜色
		findViewById(R.id.rl_product_detail_title_bar).setBackgroundColor(ContextCompat.getColor(this, R.color.home_blue));

		// 添加访问链接后面的参数enstr;
		String pamars = "enstr=" + UserStore.getEnstr(this);
		// The separator depends on whether a query already exists. For example, "a/p" becomes
		// "a/p?enstr=X" and "a/p?x=1" becomes "a/p?x=1&enstr=X".
		if(link.contains("?"))
		{
			mLinkUrl = link + "&" + pamars;
		}
		else
		{
			mLinkUrl = link + "?" + pamars;
		}

		Logger.e("mLinkUrl:" + mLinkUrl);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许JS弹窗
		webSettings.setUseWideViewPort(true);// 关键点
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setDisplayZoomControls(false);// 设置是否显示缩放按钮
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应屏幕

		// The marker is appended straight onto the existing user agent string, with no separator.
		String ua = webSettings.getUserAgentString() + "pop=1";
		webSettings.setUserAgentString(ua);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Hosts are compared case-insensitively against mLinkUrl's host, and a URL without
				// a host goes external. The method always returns true, so every navigation goes
				// either through loadUrl or out to another app.
				String host = Uri.parse(url).getHost();
				if (host != null && host.equalsIgnoreCase(Uri.parse(mLinkUrl).getHost()))
				{
					view.loadUrl(url);
				}
				else
				{
					// If no app can open the URL, the exception is printed and the tap has no
					// effect.
					try
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
					catch (ActivityNotFoundException e)
					{
						e.printStackTrace();
					}
				}
				return true;
			}
		});

		SchemeJsInterface schemeJsInf = new SchemeJsInterface(this);
		// Page scripts call the @JavascriptInterface methods as window.android.*. These calls run
		// on a WebView background thread, not on the UI thread.
		webView.addJavascriptInterface(schemeJsInf, "android");
		webView.loadUrl(mLinkUrl);
	}

	@Override
	public void initData()
	{

	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		switch(v.getId())
		{

			case R.id.img_btn_activity_detail_back: // 返回
				finish();
				break;

		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		if(webView != null)
		{
			// Loading blank content and clearing history stops the page. The view must be removed
			// from its parent before destroy(), and nulling the field makes the null check skip it
			// on any later pass.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	/**
	 * 供网页JS调用的接口
	 */
	public class SchemeJsInterface
	{
		Context context = null;

		/**
		 * 同webView传入一个context
		 */
		SchemeJsInterface(Context cont)
		{
			context = cont;
		}

		@JavascriptInterface
		public void myplans()
		{
			Intent intent = new Intent();
			// This activity stays on the back stack under the new one.
			intent.setClass(ActivityXiaobaidaogouActivity.this, MyPlainActivity.class);
			intent.putExtra("title_name", "我的保险方案");
			intent.putExtra("link", "http://m.shop.example/ShoppingGuide/myScheme?pop=1");
			intent.putExtra("fromstartupactivity", true);
			startActivity(intent);
		}

		@JavascriptInterface
		public void tests()
		{
			Intent intent = new Intent();
			intent.setClass(ActivityXiaobaidaogouActivity.this, SchemeTestActivity.class);
			intent.putExtra("title_name", "");
			intent.putExtra("link", "http://m.shop.example/ShoppingGuide/test?pop=1");
			intent.putExtra("fromstartupactivity", true);
			startActivity(intent);
		}

	}
}
