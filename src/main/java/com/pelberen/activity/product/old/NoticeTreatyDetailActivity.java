/*
 * Fetches one clause's detail using the id from the intent and shows its HTML body in a WebView,
 * with the product_name extra as the title. The request starts from initView right after the
 * WebView is found, because the callback writes into it; initData stays empty.
 */
package com.pelberen.activity.product.old;

import android.content.Intent;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils2;
import com.pelberen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeTreatyDetailActivity extends BaseActivity {

	private WebView webView;

	@Override
	public void initView() {
		// This layout provides the webView_html view that is looked up below.
		setContentView(R.layout.activity_detail_bg_tip);
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		String name = intent.getStringExtra("product_name");
		initTitle(name);
		webView = (WebView) findViewById(R.id.webView_html);
		getQuestionData(id);
	}

	@Override
	public void initData() {

	}

	private void getQuestionData(String id) {
		showLoadingDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		HttpUtils.request("http://newapi.insureshop.example/v7_9/ProductList/know_detail", new DataCallback() {

			@Override
			public void dataCallback(Object obj, boolean hasData) {
				// The dialog is dismissed before any branch, so it closes on network, status and
				// parse failures alike.
				dismissLoadingDialog();
				if (hasData) {
					try {
						JSONObject json = new JSONObject((String) obj);
						int status = json.optInt("status");
						// On status 1000, data is an object whose content field holds the HTML; on
						// other statuses, data is read as a plain message string instead.
						if (status == 1000) {

							JSONObject dataObj = json.optJSONObject("data");
							String htmlStr = dataObj.optString("content");
							if (!StringUtils2.isEmpty(htmlStr)) {
								webView.getSettings().setDefaultTextEncodingName("UTF-8");
								webView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
							} else {
								ToastUtils.show("该条款无详细内容");
							}

						} else {
							ToastUtils.show("" + json.optString("data"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.show("网络连接错误");
				}
			}
		}, map);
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
