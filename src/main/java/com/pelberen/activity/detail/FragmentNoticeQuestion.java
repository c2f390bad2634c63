/*
 * Same flow as the type 3 notice fragment, but it requests type 2 with its own layout and
 * analytics page name.
 */
package com.pelberen.activity.detail;

import android.view.View;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.utils.h;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FragmentNoticeQuestion extends com.pelberen.fragment.a {
	@Override
	public int getCurrentLayoutId() {
		return R.layout.fragment_notice_question;
	}

	WebView webView;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentNoticeQuestion");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentNoticeQuestion");
	}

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
		// The host must be an InsureNoticeActivity for this cast to succeed; the response goes to
		// an s instance built on this fragment.
		params.put("number", ((InsureNoticeActivity) getActivity()).getmNumber());
		params.put("type", "2");
		h.a("http://newapi.insureshop.example/v3_1/ProductList/must_know", new s(this), params);
	}
}
