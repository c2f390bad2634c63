/*
 * Shows HTML passed in by the starting Intent in a WebView under a fixed title, and reports pause
 * and resume to Umeng analytics.
 */
package com.pelberen.activity.detail;

import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class BgTipActivity extends BaseActivity {


    private WebView webView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_bg_tip);

        initTitle("白鸽提示");

        // Filled by the caller under "product_bg_tip"; if the extra is missing this is null and
        // goes straight into loadDataWithBaseURL.
        String productBgTip = getIntent().getStringExtra("product_bg_tip");

        webView = (WebView) findViewById(R.id.webView_html);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // With null base and history URLs the string is rendered as inline HTML. The encoding is
        // given as UTF-8 here and also as the WebView's default text encoding just above.
        webView.loadDataWithBaseURL(null, productBgTip, "text/html", "UTF-8", null);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
