/*
 * Shows the service agreement screen: initView injects the views, sets the title, opens the
 * loading dialog and sends a request through com.pelberen.b.e.a().a with a null map, and
 * pactHandler closes the dialog when a message comes back.
 */
package com.pelberen.activity.login;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description 服务协议
 */
@ContentView(R.layout.activity_about_bgb)
public class BgbPactActivity extends BaseActivity {
    private static final String TAG = "BgbPactActivity";
    @ViewInject(R.id.about_bgb_webView)
    WebView mWebView;


    /**
     * The Handler is created while the activity is constructed on the main thread, so this
     * callback runs there and may close the dialog. Returning false passes the message on to the
     * Handler's default handleMessage, which does nothing.
     */
    private Handler pactHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            closeLoadingDialog();
            return false;
        }
    });

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        x.view().inject(this);
        initTitle("云帆服务协议");
        showLoadingDialog();
        com.pelberen.b.e.a().a((Map) null, pactHandler);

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
