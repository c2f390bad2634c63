/*
 * Loads the product's common-questions HTML for the product_id in the fragment arguments and shows
 * it in a WebView. initView must run before initData, because the request reads mProductId and its
 * callback writes into webView. MobclickAgent page calls bracket the time the page is visible,
 * under the name FragmentNoticeQuestion.
 */
package com.pelberen.activity.product.old;

import android.view.View;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils2;
import com.pelberen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNoticeQuestion_5 extends FragmentBase {

	private WebView webView;
	private String mProductNumber;
	private String mProductId;

	@Override
	public int getCurrentLayoutId() {
		return R.layout.fragment_notice_question;
	}

	@Override
	public void initView(View view) {
		webView = (WebView) view.findViewById(R.id.webView_html);
		// The hosting pager puts product_id into this arguments bundle before attaching the
		// fragment.
		mProductId = getArguments().getString("product_id");
	}

	@Override
	public void initData() {
		getQuestionData();
	}

	private void getQuestionData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pro_id", mProductId);
		// Type 2 asks the shared must_know endpoint for question content, while the clause tab
		// sends type 1 to the same URL.
		map.put("type", "2");
		HttpUtils.request("http://newapi.insureshop.example/v7_9/AssembleIsu/must_know", new DataCallback() {

			@Override
			public void dataCallback(Object obj, boolean hasData) {
				if (hasData) {
					try {
						JSONObject json = new JSONObject((String) obj);
						int status = json.optInt("status");
						// Only status 1000 counts as success, and then data holds the HTML itself;
						// on any other status, data is shown as the message text.
						if (status == 1000) {

							String htmlStr = json.optString("data");
							// An empty HTML string leaves the WebView blank and shows no toast.
							if (!StringUtils2.isEmpty(htmlStr)) {
								webView.getSettings().setDefaultTextEncodingName("UTF-8");
							    // With a null base URL, relative links in the HTML have no page to
							    // resolve against.
							    webView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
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
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentNoticeQuestion");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentNoticeQuestion");
	}
}
