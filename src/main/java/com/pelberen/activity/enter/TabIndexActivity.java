/*
 * Shows an entry screen with three tappable entries: two open BigWheelActivity with a link from
 * the server, and one opens PerfectUserTabActivity. initData requests the two links. The response
 * callback stores them in bxgw_url and bgtb_url and hides any entry whose link came back empty.
 * The click handlers read those fields at tap time, so a tap before a successful response passes
 * an empty link.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TabIndexActivity extends BaseActivity {

    /**
     * Entry that opens bgtb_url. The response callback hides it when that link is empty.
     */
    private RelativeLayout tab_index_tanbao;
    /**
     * Entry that opens bxgw_url. The response callback hides it when that link is empty.
     */
    private RelativeLayout tab_index_baogu;
    //报险顾问url
    private String bxgw_url = "";
    //探保链接
    private String bgtb_url = "";

    @Override
    public void initData() {
        // The request is asynchronous. Both entries keep their current visibility and empty links
        // until the callback runs.
        getIntentionUrl();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_tab_index);
        initTitle("");
        tab_index_tanbao = (RelativeLayout) findViewById(R.id.tab_index_tanbao);
        tab_index_tanbao.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(this, BigWheelActivity.class);
            // The field is read when the entry is tapped, not when the listener is set, so the
            // link from the latest successful response is used.
            intent.putExtra("link", bgtb_url);
            startActivity(intent);
        });
        findViewById(R.id.tab_index_lebao).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(this, PerfectUserTabActivity.class);
            // Unlike the other two entries, this one needs no server link and is never hidden by
            // the response.
            intent.putExtra("enter_type", 1);
            startActivity(intent);
        });
        tab_index_baogu = (RelativeLayout) findViewById(R.id.tab_index_baogu);
        tab_index_baogu.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(this, BigWheelActivity.class);
            intent.putExtra("link", bxgw_url);
            startActivity(intent);
        });
    }

    /*
     * 获取保顾和探保入口链接，链接为空时隐藏对应入口
     */
    private void getIntentionUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        params.put("enstr", UserStore.getEnstr(this.getApplicationContext()));
        HttpUtils.request(ApiUrls.INTENTION_URL, new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean flag) {
                // When flag is false the request failed and nothing changes: the links keep their
                // previous values and both entries keep their visibility.
                if (flag) {
                    try {
                        JSONObject response = new JSONObject((String) result);
                        // 日志中不输出 enstr
                        Map<String, String> logParams = new HashMap<>(params);
                        logParams.remove("enstr");
                        Logger.d("上传参数" + logParams.toString());
                        Logger.d("返回参数" + response);
                        // Only status 1000 updates the links. Any other status is ignored without
                        // feedback to the user.
                        if (response.optInt("status") == 1000) {
                            bxgw_url = response.optJSONObject("data").optString("bxgw");
                            bgtb_url = response.optJSONObject("data").optString("bgtb");
                            // optString returns "" for a missing key, so a missing or empty link
                            // hides its entry. For example, data {bxgw:"x", bgtb:""} hides the
                            // tanbao entry and shows the baogu entry.
                            if (StringUtils.isEmpty(bgtb_url)) {
                                tab_index_tanbao.setVisibility(View.GONE);
                            } else {
                                tab_index_tanbao.setVisibility(View.VISIBLE);
                            }
                            if (StringUtils.isEmpty(bxgw_url)) {
                                tab_index_baogu.setVisibility(View.GONE);
                            } else {
                                tab_index_baogu.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, params);
    }
}
