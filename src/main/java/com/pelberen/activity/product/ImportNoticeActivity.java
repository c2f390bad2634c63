/*
 * Fetches an HTML notice from the server and shows it in a WebView. The request is sent from
 * initView behind a loading dialog; the callback closes the dialog and, on a status of 1000, loads
 * the "content" field of the "data" object as the page. initData has no work.
 */
package com.pelberen.activity.product;

import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImportNoticeActivity extends BaseActivity {

    private WebView webView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_report);
        initTitle("重要告知与申明");
        webView = (WebView) findViewById(R.id.webView_html);

        Map<String, String> map = new HashMap<>();
        // Query parameters sent with the request; platform is fixed at "2".
        map.put("platform", "2");
        map.put("api_version", "");
        map.put("app_version", AppUtils.getVersionName(this));
        String url = "https://newapi.shop.example/v8_7/article/imp_notice";
        showLoadingDialog();
        HttpUtils.request(url, new DataCallback() {
            @Override
            public void dataCallback(Object o, boolean success) {
                // Closed before checking success, so the dialog goes away on both outcomes.
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) o);
                        if (jsonObject.optInt("status") == 1000) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            String content = data.optString("content");
                            webView.getSettings().setDefaultTextEncodingName("UTF-8");
                            // With a null base URL, relative links in the HTML resolve against
                            // about:blank; the text is decoded as UTF-8.
                            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged, so the page stays blank and no message
                        // appears.
                        e.printStackTrace();
                    }
                }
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
