/*
 * Loads the claim-guide HTML (the type value 3) for the product number held by the host
 * InsureNoticeActivity, and shows it in a WebView along with an info label. initData sends one
 * POST to the must_know endpoint while a loading dialog is shown. When the request finishes, the
 * callback parses the JSON reply and either renders the data field or shows it as a toast. The
 * fragment must be attached to an InsureNoticeActivity, because the number is read through a cast
 * of getActivity().
 */
package com.pelberen.activity.product.old;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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

public class FragmentNoticeGuide extends FragmentBase {

    private WebView webView;
    /**
     * Made visible only once non-empty guide HTML has been loaded into the WebView.
     */
    private TextView tvInfo;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_notice_claim_guide;
    }

    @Override
    public void initView(View view) {
        webView = (WebView) view.findViewById(R.id.webView_html);
        tvInfo = (TextView) view.findViewById(R.id.tv_info);
    }

    @Override
    public void initData() {
        getQuestionData();
    }

    private void getQuestionData() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // The cast throws ClassCastException if the host activity is of any other type.
        params.put("number", ((InsureNoticeActivity) getActivity()).getmNumber());
        params.put("type", "3");// 1 条款 2 问题 3 理赔指南

        HttpUtils.post("http://newapi.insurer.example/v5_5/ProductList/must_know", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean callbackState) {
                // Dismissed first so the dialog closes on success, on a server-side error status
                // and on a network failure alike.
                dismissLoadingDialog();
                if (callbackState) {

                    try {
                        JSONObject object = new JSONObject((String) obj);
                        if (object.optInt("status") == 1000) {
                            String content = object.optString("data");
                            // An empty or missing data field leaves both the WebView and the label
                            // unchanged.
                            if (!StringUtil.isEmpty(content)) {
                                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

                                tvInfo.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // For any status other than 1000, the data field is shown as the
                            // message text.
                            ToastUtil.show("" + object.optString("data"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged, and the page stays blank.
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
        MobclickAgent.onPageStart("FragmentNoticeGuide");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentNoticeGuide");
    }
}
