/*
 * Loads notice content of type 3 for the host activity's number into a fragment that holds a
 * WebView, and reports page start and end to analytics on resume and pause.
 */
package com.pelberen.activity.detail;

import android.view.View;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.utils.h;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FragmentNoticeGuide extends com.pelberen.fragment.a {
	@Override
	public int getCurrentLayoutId() {
		return R.layout.fragment_notice_claim_guide;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentNoticeGuide");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentNoticeGuide");
	}

	WebView webView;

	@Override
	public void initView(View view) {
		webView = (WebView) view.findViewById(R.id.webView_html);
	}

	@Override
	public void initData() {
		getQuestionData();
	}

	private void getQuestionData() {
		Map<String, String> params = new HashMap<>();
		// The host must be an InsureNoticeActivity; any other activity makes this cast throw
		// ClassCastException.
		params.put("number", ((InsureNoticeActivity) getActivity()).getmNumber());
		params.put("type", "3");
		h.a("http://newapi.insureshop.example/v3_1/ProductList/must_know", new r(this), params);
	}
}
