/*
 * Fragment that reads the "product_id" argument, hides its WebView and shows the layout's
 * group_content block instead. initData loads nothing, so the screen shows only what the layout
 * itself contains.
 */
package com.pelberen.activity.product.old;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.fragment.FragmentBase;
import com.umeng.analytics.MobclickAgent;

public class FragmentNoticeGuide_5 extends FragmentBase {

    private WebView webView;
    private LinearLayout llGroupContent;
    private TextView tvInfo;

    private String mProductId;
    private String mProductNumber;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_notice_claim_guide;
    }

    @Override
    public void initView(View view) {
        webView = (WebView) view.findViewById(R.id.webView_html);
        llGroupContent = (LinearLayout) view.findViewById(R.id.group_content);
        tvInfo = (TextView) view.findViewById(R.id.tv_info);
        /**
         * 获取mProductId
         */
        mProductId = getArguments().getString("product_id");

        webView.setVisibility(View.GONE);
        llGroupContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd must use the same name, here "FragmentNoticeGuide", for the
        // page's visit time to be paired.
        MobclickAgent.onPageStart("FragmentNoticeGuide");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentNoticeGuide");
    }
}
