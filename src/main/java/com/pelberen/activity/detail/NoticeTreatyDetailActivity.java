/*
 * Shows the detail text of one notice entry. The "id" and "product_name" extras come from
 * FragmentNoticeTreaty's item click, and the name becomes the screen title. getQuestionData
 * requests the entry by id under a loading dialog, then passes the response's catname and content
 * to com.pelberen.d.h.a together with the WebView.
 */
package com.pelberen.activity.detail;

import android.content.Intent;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.ReportDetailData;
import com.pelberen.utils.i;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class NoticeTreatyDetailActivity extends BaseActivity {

    WebView webView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_bg_tip);

        Intent intent = getIntent();
        // A missing "id" extra gives null, which is put into the request map as is.
        String id = intent.getStringExtra("id");
        initTitle(intent.getStringExtra("product_name"));
        webView = (WebView) findViewById(R.id.webView_html);

        // webView is assigned before this call so the onSuccess callback has a view to render
        // into.
        getQuestionData(id);
    }

    private void getQuestionData(String id) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        com.pelberen.utils.h.a("https://api.policy-service.example/v3_1/ProductList/know_detail", new i<ReportDetailData>(ReportDetailData.class) {

            @Override
            public void onSuccess(ReportDetailData retObj,
                                  String response) {

                String url = retObj.getData().getCatname();
                String content = retObj.getData().getContent();
                // The title passed here is the fixed product-terms label, not the product name
                // shown as the activity title.
                com.pelberen.d.h.a(webView, "产品条款", url, content);
                dismissLoadingDialog();
            }

        }, map);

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
