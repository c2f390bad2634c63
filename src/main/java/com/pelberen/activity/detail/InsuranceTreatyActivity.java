/*
 * Shows the clauses of one insurance product in a WebView. The flow matches ImportNoticeActivity:
 * open a loading dialog, request, then pass the response's catname and content to
 * com.pelberen.d.h.a and dismiss the dialog. The difference is that this request carries the
 * product's id.
 */
package com.pelberen.activity.detail;

import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.ReportDetailData;
import com.pelberen.utils.i;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class InsuranceTreatyActivity extends BaseActivity {

	WebView webView;
	private int bx_id;

	@Override
	public void initView() {
		setContentView(R.layout.activity_mine_report);
		initTitle("保险条款");		
		
		webView = (WebView) findViewById(R.id.webView_html);
		// The int "id" extra defaults to 0 when absent, and it is sent as the string parameter
		// "bx_id". A caller that omits the extra therefore requests bx_id "0".
		bx_id = getIntent().getIntExtra("id", 0);
		showLoadingDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("bx_id", bx_id + "");
		com.pelberen.utils.h.a("https://api.policy-service.example/v3_1/baoxian/bx_pact", new i<ReportDetailData>(ReportDetailData.class) {

			@Override
			public void onSuccess(ReportDetailData retObj, String response) {
				String url = retObj.getData().getCatname();
				String content = retObj.getData().getContent();
				com.pelberen.d.h.a(webView, "保险条款", url, content);
				dismissLoadingDialog();
			}

		}, map);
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
