/*
 * Shows the insurance clause text for the bx_id passed in the intent's id extra. initView sets the
 * layout and then posts bx_id to the bx_pact endpoint while a loading dialog is shown. On a status
 * of 1000, the content field of the data object is loaded into the WebView as UTF-8 HTML;
 * otherwise the data text is shown as a toast.
 */
package com.pelberen.activity.product.old;

import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceTreatyActivity extends BaseActivity {
    private WebView webView;
    private int bx_id;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_report);
        initTitle("保险条款");
        webView = (WebView) findViewById(R.id.webView_html);
        // Defaults to 0 when the extra is absent, and that 0 is still sent to the server as "0".
        bx_id = getIntent().getIntExtra("id", 0);
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("bx_id", bx_id + "");
        HttpUtils.post("http://newapi.insurer.example/v5_5/baoxian/bx_pact", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean callbackState) {
                // A failed request only closes the dialog; unlike the notice tabs, no
                // network-error toast is shown.
                dismissLoadingDialog();
                if (callbackState) {
                    try {
                        JSONObject object = new JSONObject((String) obj);
                        if (object.optInt("status") == 1000) {
                            JSONObject object1 = object.optJSONObject("data");
                            String pact = object1.optString("content");
                            webView.getSettings().setDefaultTextEncodingName("UTF-8");
                            // optString yields an empty string when content is missing, which
                            // loads a blank page.
                            webView.loadDataWithBaseURL(null, pact, "text/html", "UTF-8", null);
                        } else {
                            ToastUtil.show("" + object.optString("data"));
                        }
                    } catch (JSONException e) {
                        // Invalid JSON is only logged, so the dialog is closed but the page stays
                        // empty.
                        e.printStackTrace();
                    }
                }
            }
        }, params);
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
