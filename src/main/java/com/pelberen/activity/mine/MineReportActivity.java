/*
 * Fetches the claim-report notes as an HTML fragment from the server and renders it in the
 * activity's WebView. initView does all the work: it inflates the layout, sets the title, finds
 * the WebView and fires the request. The callback renders only when the reply's status field is
 * 1000. initData and the lifecycle overrides add nothing to the base class.
 */
package com.pelberen.activity.mine;

import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.callback.DataCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineReportActivity extends BaseActivity{
	private WebView webView;
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void initData() {
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_mine_report);
		initTitle("理赔报案");
		webView=(WebView)findViewById(R.id.webView_html);

		showLoadingDialog();
		Map<String, String> stringMap = new HashMap<>();
		stringMap.put("platform", "2");
		stringMap.put("api_version", "v9_6");
		stringMap.put("app_version", AppUtils.getVersionName(MineReportActivity.this));
		HttpUtils.request("https://newapi.insureapp.example/v9_6/article/claim_remark", new DataCallback() {
			@Override
			public void dataCallback(Object o, boolean success) {
				// Dismissed before the success check, so the loading dialog closes whether the
				// request succeeded or failed.
				dismissLoadingDialog();
				if (success) {
					try {
						// The reply is parsed as a JSON string. A different status or a parse
						// error leaves the WebView blank, and the error is only printed.
						JSONObject obj = new JSONObject((String)o);
						int status = obj.optInt("status");
						if (status == 1000) {
							String data = obj.optString("data");
							webView.getSettings().setDefaultTextEncodingName("UTF-8");
							// With a null base URL the fragment loads as inline data, so relative
							// links inside it have no page origin to resolve against.
							webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, stringMap);
	}
}
