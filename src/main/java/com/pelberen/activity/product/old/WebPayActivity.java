/*
 * Opens the payment page for an order by POSTing a form body to the payment endpoint inside a
 * WebView. The body combines the value from UserStore.getEnstr, the order number from the
 * "order_number" extra and a fixed payType of 1. Links stay in the WebView, and a loading dialog
 * tracks page progress until it reaches 100. Both the title back button and the hardware back key
 * open MinePolicyActivity and finish this screen instead of going back through the WebView
 * history.
 */
package com.pelberen.activity.product.old;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy.MinePolicyActivity;
import com.pelberen.db.UserStore;
import com.pelberen.view.loading.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

public class WebPayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "3.2.0";
    private WebView webView;
    private LoadingDialog loadingView;
    /**
     * Replaced in initView by the intent extra, which is null when absent.
     */
    private String num_id = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_about_bgb);
        loadingView = new LoadingDialog(this);
        initTitle("支付");
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.about_bgb_webView);
        num_id = getIntent().getStringExtra("order_number");
        Log.d(TAG, "num_id----->" + num_id);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Form body such as "enstr=<stored value>&num_id=A1&payType=1" for order number A1. Values
        // are appended as-is, and a missing extra yields "num_id=null".
        String url = "enstr=" + UserStore.getEnstr(this) + "&num_id=" + num_id + "&payType=1";
        // getBytes() encodes with the platform default charset, and postUrl sends those bytes as
        // the request body.
        webView.postUrl("https://newm.insurer.example/answern/wap", url.getBytes());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps each followed link inside this WebView instead of an external browser.
                view.loadUrl(url);
                return false;
            }
        });
        VdsAgent.setWebChromeClient(webView, new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Shows the dialog for every progress value below 100 and dismisses it at 100, so
                // each navigation reshows it until that page has loaded.
                if (newProgress == 100) {
                    loadingView.dismiss();
                } else {
                    loadingView.show();
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_title_back:
                // Opens the policy screen with no extras and drops the payment page from the back
                // stack.
                startActivity(new Intent(WebPayActivity.this, MinePolicyActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the BACK key-down, sending it to the same destination as the title button;
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            startActivity(new Intent(WebPayActivity.this, MinePolicyActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below for Umeng session statistics.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
