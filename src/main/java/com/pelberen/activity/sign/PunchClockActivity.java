/*
 * Renders an HTML page handed over by the launching intent: initView inflates the layout, reads
 * the markup string from the intent extra and shows it in a WebView. onResume and onPause report
 * this screen's visibility to the analytics agent.
 */
package com.pelberen.activity.sign;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/****************************************
 * 功能说明:    打卡详情
 ***************************************/
public class PunchClockActivity extends BaseActivity {
    private WebView webView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_punch_clock);
        initTitle("");

        String url_html = getIntent().getStringExtra("");
        webView = (WebView) findViewById(R.id.webView_html);
        WebSettings webSettings = webView.getSettings();
        // 设置字符集编码。
        webSettings.setDefaultTextEncodingName("UTF-8");
        // The extra is treated as the HTML markup itself, not fetched as a URL; with a null base
        // URL the page's relative links resolve against about:blank.
        webView.loadDataWithBaseURL(null, url_html, "text/html", "UTF-8", null);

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
