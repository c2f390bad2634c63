/*
 * Fetches the common claim questions from the server and shows them in an expandable list.
 * initView builds the views and binds the adapter to the empty mList. getData, called from
 * initData, posts the session string and the platform and version fields. On a status-1000 reply
 * the parsed nested list replaces mList and goes to the adapter; otherwise the reply's data text
 * or a network error is toasted. Pull-to-refresh does not refetch: it only clears the spinner
 * after two seconds.
 */
package com.pelberen.activity.mine.wallet;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.ProblemAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.ProblemMoney_CalimData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.loading.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClaimProblemActivityActivity extends BaseActivity {


    private static final String TAG = "7.6.3";

    /**
     * Starts empty so the adapter created in initView has a list before any reply arrives; each
     * successful load replaces it rather than appending to it.
     */
    private List<ProblemMoney_CalimData.DataBeanX.DataBean> mList = new ArrayList<>();

    private SwipeRefreshLayout srlContainer;
    private ExpandableListView lvContainer;
    private ProblemAdapter mAdapter;

    private LoadingView mLoadingView;

    private void getData() {
        // The callback dismisses this dialog as its first step, so it closes on success, on an
        // error status and on a network failure alike.
        showLoadingDialog();
        String encryptedStr = UserStore.getEnstr(this);
        Map<String, String> map = new HashMap<>();
        map.put("enstr", encryptedStr);
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        com.orhanobut.logger.Logger.d(map.toString());
        HttpUtils.request("https://api.wallet-app.example/v9_6/UserClaim/common_question", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean isSuccess) {
                dismissLoadingDialog();
                com.orhanobut.logger.Logger.d("理赔-常见问题", (String) obj);
                if (isSuccess) {
                    try {
                        JSONObject json = new JSONObject((String) obj);
                        // optInt gives 0 when status is absent, so such a reply takes the else
                        // branch and toasts its data field.
                        int status = json.optInt("status");
                        if (status == 1000) {
                            // The same string is parsed a second time with Gson into the typed
                            // model; the question list sits two levels down, under data.data.
                            ProblemMoney_CalimData huoquProblemData = GsonUtils.getInstance().getGson().fromJson((String) obj, ProblemMoney_CalimData.class);
                            mList = huoquProblemData.getData().getData();
                            mAdapter.setData(mList);
                        } else {
                            ToastUtils.showMessage("" + json.optString("data"));
                        }
                    } catch (JSONException e) {
                        // A malformed body only prints the trace, with no toast, and the adapter
                        // keeps whatever it showed before.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast("网络连接错误");
                }
            }
        }, map);
    }

    /**
     * Refresh sends no request; it only stops the indicator after a 2000 ms delay, so the list
     * never changes on pull.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshEvent = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // 下拉刷新
            srlContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 延时2秒,移除刷新
                    srlContainer.setRefreshing(false);
                }
            }, 2000);
        }
    };


    @Override
    public void initView() {
        setContentView(R.layout.activity_claim_problem_activity);
        initTitle("常见问题");

        mLoadingView = new LoadingView(ClaimProblemActivityActivity.this);

        srlContainer = (SwipeRefreshLayout) findViewById(R.id.srl_my_problem_list_container);
        lvContainer = (ExpandableListView) findViewById(R.id.lv_my_problem_list_container);

        srlContainer.setColorSchemeColors(getResources().getColor(R.color.color_toolbar));

        lvContainer.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the ExpandableListView's default expand and collapse on
                // group taps in place.
                return false;
            }
        });

        // The adapter must exist before a reply lands, because the getData callback calls
        // mAdapter.setData.
        mAdapter = new ProblemAdapter(this, mList);
        lvContainer.setAdapter(mAdapter);

        srlContainer.setOnRefreshListener(refreshEvent);
    }


    @Override
    public void initData() {
        getData();
    }
}
