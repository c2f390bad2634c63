/*
 * Shows an about page. onCreate sets up the shared top bar with a back action and inflates the
 * layout. initViews then loads a fixed web address into a WebView whose client keeps each followed
 * link inside that same view. A main-looper handler can dismiss the progress dialog and toast a
 * String message.
 */
package com.pelberen.ui.myinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

public class AboutActivity extends BaseActivity implements
        OnClickListener {

    private WebView webView;
    private TextView aboutText;
    /**
     * Loaded once in initViews, with its query string sent exactly as written here.
     */
    private String url = "http://www.insure-app.example/m/user/about?id=8&from=app";
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and can touch the dialog
     * and toasts. A message whose obj is not a String only dismisses the dialog.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            dismissProgressDialog();
            if (msg.obj instanceof String) {
                toast((String) msg.obj);
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InsuranceApplication.getInstance().pushActivity(this);

        topBarView.setTitle(getResources().getString(R.string.about));
        topBarView.setLeftHidden(true);
        topBarView.setLeftClickListener(this);

        View about = layoutInflater.inflate(R.layout.activity_about, null);
        about.setBackgroundResource(R.color.pro_bg);
        setContentView(about);

        initViews();
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.wvAbout);
        aboutText = (TextView) findViewById(R.id.tvAboutBaigebao);
        webView.loadUrl(url);
        webView.setWebViewClient(new webViewClient());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnLeft:
            finish();
            break;
        default:
            break;
        }
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    class webViewClient extends WebViewClient {

        /**
         * Returning true tells the WebView the app has handled the navigation. The explicit
         * loadUrl opens the target page in this same view rather than passing it to another app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webView.loadUrl(url);
            return true;
        }
    }
}
