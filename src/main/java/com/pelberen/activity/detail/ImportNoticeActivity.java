/*
 * Shows the important-notice article in a WebView. initView sets the fixed title and opens a
 * loading dialog, then requests the article with a null parameter map. Its onSuccess hands the
 * WebView, that title, and the response's catname and content to com.pelberen.d.h.a, then
 * dismisses the dialog.
 */
package com.pelberen.activity.detail;

import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.ReportDetailData;
import com.pelberen.utils.i;
import com.umeng.analytics.MobclickAgent;

public class ImportNoticeActivity extends BaseActivity {

	WebView webView;


	@Override
	public void initView() {
		setContentView(R.layout.activity_mine_report);
		initTitle("重要告知与申明");
		webView = (WebView) findViewById(R.id.webView_html);

		showLoadingDialog();
		com.pelberen.utils.h.a("https://api.policy-service.example/v3_1/article/imp_notice", new i<ReportDetailData>(ReportDetailData.class) {

			@Override
			public void onSuccess(ReportDetailData retObj, String response) {
				// The dialog opened above is dismissed in this callback, after the WebView has
				// been handed the content.
				String url = retObj.getData().getCatname();
				String content = retObj.getData().getContent();
				com.pelberen.d.h.a(webView, "重要告知与申明", url, content);
				dismissLoadingDialog();
			}

		}, null);

	}

	@Override
	public void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
