/*
 * Web screen for claims whose title bar text comes from the "title" extra and whose page comes
 * from the "link" extra with the user's enstr added as a query parameter. initData loads into the
 * WebView that ButterKnife binds in initView, so initView has to run first. The right title bar
 * icon opens customer service chat through BaseActivity's checkPermission, and the back area
 * closes the screen.
 */
package com.pelberen.activity.mine.climsystem;

import android.Manifest;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.ServiceChatUtils;

/**
 * 理赔网页（申请理赔 / 查询进度）：标题取 intent 的 "title"，加载 "link" 并带上用户的 enstr
 */
public class GuidAndPhoneWebviewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBarBackRightTextRlLeftBack;
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.titleBar_back_rightText_tv_rightTextaa)
    ImageView titleBarBackRightTextTvRightTextaa;

    @Override
    public void initView() {
        setContentView(R.layout.activity_guid_and_phone_webview);
        // Fills the @BindView fields from the layout set just above, so it must come after
        // setContentView and before any of those fields are used.
        ButterKnife.bind(this);
        titleBarBackRightTextTvCenterText.setText(getIntent().getStringExtra("title"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 页面内的跳转留在本页打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // "?enstr=" is appended directly, so the link is expected to carry no query string of its
        // own.
        webView.loadUrl(getIntent().getStringExtra("link") + "?enstr=" + UserStore.getEnstr(this));
    }

    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.titleBar_back_rightText_tv_rightTextaa})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack://返回
                finish();
                break;
            case R.id.titleBar_back_rightText_tv_rightTextaa://客服
                // Chat is started only from the onGranted callback, after checkPermission has been
                // asked for storage read and write, audio recording and camera, with
                // R.string.camera passed alongside.
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatUtils.startChat(GuidAndPhoneWebviewActivity.this, "YOUR_CHAT_SERVICE_ID", false, "", 5);
                    }
                }, R.string.camera, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                break;
        }
    }
}
