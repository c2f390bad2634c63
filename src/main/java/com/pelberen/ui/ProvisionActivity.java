/*
 * Shows a web page in a WebView under the standard top bar, loading the address passed in the
 * ZHUCE_XIEYI intent extra.
 */
package com.pelberen.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

import unnamed.ProvisionWebViewClient;

/**
 * 用户注册协议页面
 */
public class ProvisionActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InsuranceApplication.getInstance().pushActivity(this);

        topBarView.setTitle(getResources().getString(R.string.provision));
        topBarView.setRightHidden(true);
        topBarView.setLeftClickListener(this);

        View view = layoutInflater.inflate(R.layout.activity_provision, null);
        view.setBackgroundResource(R.color.pro_bg);
        this.setContentView(view);

        // When the extra is missing or empty, nothing is loaded and webView is left null.
        String urlStr = getIntent().getStringExtra("ZHUCE_XIEYI");
        if (!TextUtils.isEmpty(urlStr)) {
            webView = (WebView) this.findViewById(R.id.wv);
            webView.loadUrl(urlStr);
            // The ProvisionWebViewClient receives this activity.
            webView.setWebViewClient(new ProvisionWebViewClient(this));
        }
    }

    /**
     * Only the top bar's back button is handled here, and it closes the page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;
        }
    }
}
