/*
 * Fragment that posts the "product_id" argument, with type "3", to the must_know endpoint and
 * shows the returned "data" field as HTML in its WebView. initView must run before initData,
 * because getQuestionData reads webView and mProductId. A non-1000 status shows the data text in a
 * toast, and a transport failure shows a network-error toast. MobclickAgent page timing starts in
 * onResume and ends in onPause under the same page name.
 */
package com.pelberen.activity.product.old;

import android.view.View;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBgTip_5 extends FragmentBase {

    private WebView webView;
    private String mProductId;
    private String mProductNumber;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_detail_bg_tip;
    }

    @Override
    public void initView(View view) {
        webView = (WebView) view.findViewById(R.id.webView_html);
        // getArguments must have been set with a bundle, otherwise this line throws.
        mProductId = getArguments().getString("product_id");
    }

    @Override
    public void initData() {
        getQuestionData();
    }

    // 获取数据
    private void getQuestionData() {
        Map<String, String> params = new HashMap<>();
        params.put("pro_id", mProductId);
        params.put("type", "3");
        HttpUtils.post("http://newapi.insurance.example/v7_9/AssembleIsu/must_know", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean b) {
                if (b) {
                    try {
                        JSONObject resultObj = new JSONObject((String) object);
                        String result = resultObj.optString("data");
                        if (resultObj.optInt("status") == 1000) {
                            // Empty HTML is skipped, so the WebView keeps whatever it showed
                            // before.
                            if (!StringUtils.isEmpty(result)) {
                                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                                // With a null base URL the WebView uses about:blank, so relative
                                // links and images in the HTML have no site to resolve against.
                                webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
                            }
                        } else {
                            ToastUtils.show("" + resultObj.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentBgTip_5");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentBgTip_5");
    }
}
