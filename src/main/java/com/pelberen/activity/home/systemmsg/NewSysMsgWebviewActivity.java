/*
 * Shows the message center in the parent WebView screen by writing its URL and title onto this
 * screen's own intent.
 */
package com.pelberen.activity.home.systemmsg;

import com.pelberen.config.ApiUrls;

/**
 * 消息中心（H5），在 NweSysMsgActivityActivity 的 WebView 中打开消息中心页面
 */
public class NewSysMsgWebviewActivity extends NweSysMsgActivityActivity {

    @Override
    public void initView() {
        // The extras are written before super.initView(), so they are already on the intent when
        // the parent setup runs.
        getIntent().putExtra("detail_url", ApiUrls.H5_BASE_URL + "MessageCenter");
        getIntent().putExtra("title", "消息中心");
        super.initView();
    }
}
