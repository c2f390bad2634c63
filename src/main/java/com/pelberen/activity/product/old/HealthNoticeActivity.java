/*
 * Hosts a health-declaration web page chosen by product number and turns the page's JavaScript
 * calls into the next step of buying. The intent's detail_2_write_policy JSON is parsed once, only
 * for the product number, and is passed on unchanged to the policy form. The page reports the
 * user's answer by calling repost or allNegative, which record it in selectedTag. Its next call
 * then shows a warning, shows a blocking dialog or opens the form activity that matches the
 * product.
 */
package com.pelberen.activity.product.old;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.product.WritePolicyActivity;
import com.pelberen.activity.product.WritePolicyActivity_107;
import com.pelberen.activity.product.WritePolicyActivity_110;
import com.pelberen.model.IntentData_Detail2WritePolicy;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.ConfirmDialog;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

public class HealthNoticeActivity extends BaseActivity {

	private Context context;

	private WebView webView;

	private static String HTML_HEALTH_JUNLONG = "Product/health_told?pop=1";
	private static String HTML_HEALTH_STARR = "StarrInsurance/old_health_told?pop=1";
	private static String HTML_HEALTH_ALLIANZ = "Allianz/bw_health_told?pop=1";
	private static String HTML_HEALTH_FUBANG_107004 = "Fubang/health_told_107004?pop=1";
	private static String HTML_HEALTH_FUBANG_107001 = "Fubang/health_told_107001?pop=1";

	private String jsonIntentData;
	private String mProductNumber;

	/**
	 * The JavaScript bridge writes this value and next() reads it, so the last answer clicked
	 * before next decides the outcome.
	 */
	private int selectedTag; // 0：未选中，1：选中重新填写，2：选中下一步

	@Override
	public void initView() {
		setContentView(R.layout.activity_health_notice);
		context = this;
		initTitle("被保险人健康告知");
		// This same string is forwarded under the same extra name when moving on, so the form
		// screen receives exactly what this screen received.
		jsonIntentData = getIntent().getStringExtra("detail_2_write_policy");
		Gson gson = GsonHelper.getInstance().getGson();
		IntentData_Detail2WritePolicy intentData = gson.fromJson(jsonIntentData,
				IntentData_Detail2WritePolicy.class);
		mProductNumber = intentData.getProductNumber();

		String html = null;
		// The prefix checks run in order and the first match wins. For example, a 103 number picks
		// the first page, while 107 products match only the two exact numbers 107004 and 107001.
		if (mProductNumber.startsWith("103")) {
			html = "http://newm.insureshop.example/" + HTML_HEALTH_JUNLONG;
		} else if (mProductNumber.startsWith("102")) {
			html = "http://newm.insureshop.example/" + HTML_HEALTH_STARR;
		} else if (mProductNumber.startsWith("110")) {
			html = "http://newm.insureshop.example/" + HTML_HEALTH_ALLIANZ;
		} else if (mProductNumber.equals("107004")) {
			html = "http://newm.insureshop.example/" + HTML_HEALTH_FUBANG_107004;
		}else if (mProductNumber.equals("107001")) {
			html = "http://newm.insureshop.example/" + HTML_HEALTH_FUBANG_107001;
		}

		webView = (WebView) findViewById(R.id.webView_html);
		// JavaScript must be enabled for the page to call the bridge object registered next under
		// the name JSInterface.
		webView.getSettings().setJavaScriptEnabled(true);
		JsInterface jsInterface = new JsInterface(context);
		webView.addJavascriptInterface(jsInterface, "JSInterface");
		webView.loadUrl(html);
	}

	@Override
	public void initData() {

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

	public class JsInterface {
		Context context;

		JsInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void repost() { // 为应该与HTML中JS函数名一致
			selectedTag = 1;
		}

		@JavascriptInterface
		public void allNegative() {
			selectedTag = 2;
		}

		/**
		 * Acts on the answer recorded last; if there is no answer yet, it only shows a toast.
		 */
		@JavascriptInterface
		public void next() {
			switch (selectedTag) {
			case 0: // 尚未选择
				ToastUtils.show("您尚未选择是否存在上述状况~");
				break;
			case 1: // repost
				// The dialog must be created on the UI thread, so the work moves there from the
				// bridge thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ConfirmDialog dialog = new ConfirmDialog(HealthNoticeActivity.this.context);
						dialog.setMessage("您的健康告知存在问题，暂无法进行投保，您可以重新选择~");
						dialog.setButtonText("重新选择");
						dialog.show();
						dialog.setOnConfirmListener(new View.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(View v) {
								VdsAgent.onClick(this, v);
								dialog.dismiss();
							}
						});
					}
				});
				break;
			case 2: // next
				Intent intent = new Intent();
				// 107 products go to the 107 form and 110 products go to the 110 form; every other
				// number, such as 102 or 103, uses the general form.
				if (mProductNumber.startsWith("107")) {
					intent.setClass(HealthNoticeActivity.this.context, WritePolicyActivity_107.class);
				} else if (mProductNumber.startsWith("110")) {
					intent.setClass(HealthNoticeActivity.this.context, WritePolicyActivity_110.class);
				} else {
					intent.setClass(HealthNoticeActivity.this.context, WritePolicyActivity.class);
				}
				intent.putExtra("detail_2_write_policy", jsonIntentData);
				HealthNoticeActivity.this.context.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
}
