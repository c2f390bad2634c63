/*
 * Shows the application instructions. initView sets up a WebView, requests the instructions with
 * platform, API and app version parameters, and renders the markup that comes back.
 */
package com.pelberen.activity.mine.apply;

import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.AppUtil;
import com.pelberen.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请说明
 */

public class IntroduceActivity extends BaseActivity {
    private WebView webView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_intuoduce);
        initTitle("说明");
        webView = (WebView)findViewById(R.id.webView_html);
        // 接口方法显示
        Map<String, String> parmars = new HashMap<>();
        parmars.put("platform", "2");
        parmars.put("api_version", "v8_7");
        parmars.put("app_version", AppUtil.getVersionName(this));
        // The callback closes this dialog first, so it comes down on success and on failure alike.
        showLoadingDialog();
        HttpUtils.request("https://newapi.shop.example/v8_7/article/apply_explain", new DataCallback() {
            @Override
            public void dataCallback(Object res, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess){
                    try {
                        JSONObject object = new JSONObject((String) res);
                        int status = object.optInt("status");
                        // Only status 1000 loads content. Any other status, a failed request or
                        // unparsable JSON leaves the WebView blank.
                        if (status == 1000) {
                            // The data field holds HTML that is loaded with a null base URL, so
                            // relative links and resources inside it have no base to resolve
                            // against.
                            String htmlData = object.optString("data");
                            webView.getSettings().setDefaultTextEncodingName("UTF-8") ;
                            // The encoding argument tells WebView how to read the text. The data
                            // is loaded as plain markup, not base64.
                            webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        },parmars);
    }

    @Override
    public void initData() {

    }

}
