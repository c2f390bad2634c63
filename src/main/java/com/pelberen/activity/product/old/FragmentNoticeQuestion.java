/*
 * Fetches the common-questions HTML (the type value 2) for the host activity's product number and
 * renders it in a WebView. Unlike the guide tab, it shows no loading dialog and has no extra label
 * to reveal. The POST goes to the same must_know endpoint. The callback either loads a non-empty
 * data field as UTF-8 HTML or shows the server's data text as a toast, and a failed request shows
 * a network-error toast.
 */
package com.pelberen.activity.product.old;

import android.view.View;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.callback.DataCallback;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtil;
import com.pelberen.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNoticeQuestion extends FragmentBase {

    private WebView webView;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_notice_question;
    }

    @Override
    public void initView(View view) {
        webView = (WebView) view.findViewById(R.id.webView_html);
    }

    @Override
    public void initData() {
        getQuestionData();
    }

    private void getQuestionData() {
        Map<String, String> params = new HashMap<>();
        // The number is read from the host activity at request time, so the host must be an
        // InsureNoticeActivity and must have its number set before this tab loads.
        params.put("number", ((InsureNoticeActivity) getActivity()).getmNumber());
        params.put("type", "2");// 1 条款 2 问题 3 理赔指南

        HttpUtils.post("http://newapi.insurer.example/v5_5/ProductList/must_know", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean callbackState) {
                if (callbackState) {

                    try {
                        JSONObject object = new JSONObject((String) obj);
                        if (object.optInt("status") == 1000) {
                            String content = object.optString("data");
                            // An empty or missing data field leaves the WebView untouched, with no
                            // message to the user.
                            if (!StringUtil.isEmpty(content)) {
                                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                            }
                        } else {
                            ToastUtil.show("" + object.optString("data"));
                        }
                    } catch (JSONException e) {
                        // Invalid JSON is only logged, so the tab stays blank with no feedback.
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.show("网络连接错误");
                }
            }
        }, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentNoticeQuestion");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentNoticeQuestion");
    }
}
