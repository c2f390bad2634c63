/*
 * Shows an HTML snippet, passed in through the intent extra product_bg_tip, in a WebView under a
 * fixed title. It also reports resume and pause to MobclickAgent so each visible span of this
 * activity is tracked.
 */
package com.pelberen.activity.product.old;

import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class BgTipActivity extends BaseActivity {
    private WebView webView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_bg_tip);
        initTitle("青松提示");
        String content = getIntent().getStringExtra("product_bg_tip");
        webView = (WebView) findViewById(R.id.webView_html);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The HTML is passed as is, with UTF-8 as its charset and no base URL.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent sees one start and one end for
        // each time the screen is shown.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
