/*
 * Shows the wallet's common questions in an expandable list. initView sets up the list, its
 * adapter and a pull-to-refresh container. initData posts the user's parameters through HttpUtils
 * and, on status 1000, passes the parsed question list to ProblemAdapter2. Pulling to refresh
 * sends no new request: it only hides the spinner after two seconds.
 */
package com.pelberen.activity.mine.wallet;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.ProblemAdapter2;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.ProblemMoney_CalimData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemActivity extends BaseActivity {
    private static final String TAG = "4.7.0";
    private SwipeRefreshLayout srlContainer;
    private ExpandableListView lvContainer;
    private LoadingView mLoadingView;
    private ProblemAdapter2 mAdapter;
    /**
     * Starts empty and is given to the adapter when the adapter is built. Each successful reply
     * replaces it with the reply's own list.
     */
    private List<ProblemMoney_CalimData.DataBeanX.DataBean> mList = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_wallet_problem);
        initTitle("常见问题");
        mLoadingView = new LoadingView(this);
        srlContainer = (SwipeRefreshLayout) findViewById(R.id.srl_my_problem_list_container);
        lvContainer = (ExpandableListView) findViewById(R.id.lv_my_problem_list_container);
        // The refresh spinner takes its colour from the toolbar colour resource.
        srlContainer.setColorSchemeColors(getResources().getColor(R.color.color_toolbar));
        lvContainer.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {//点击组件
                // Returning false keeps the default expand and collapse behaviour when a group is
                // tapped.
                return false;
            }
        });
        mAdapter = new ProblemAdapter2(this, mList);
        lvContainer.setAdapter(mAdapter);
        // refreshEvent below handles refreshing, and it does not reload the data.
        srlContainer.setOnRefreshListener(refreshEvent);
    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * @注释 加载常见问题
     */
    private void getData() {
        // Closed at the start of the callback, whatever the result.
        showLoadingDialog();
        String enstr = UserStore.getEnstr(this);
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersionName(this));
        // Logs the parameter map before it is sent.
        Logger.d(map.toString());
        HttpUtils.post("https://newapi.wallet.example/v9_6/Withdraw/common_question", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean state) {
                dismissLoadingDialog();
                // obj is cast to String before state is checked, so the callback expects a String
                // on failure too.
                Logger.d("余额-常见问题", (String) obj);
                if (state) {
                    try {
                        JSONObject object = new JSONObject((String) obj);
                        // Only status 1000 updates the list. Any other status shows the server's
                        // data field as a toast and keeps the old list.
                        if (object.optInt("status") == 1000) {
                            ProblemMoney_CalimData calimData = GsonUtils.getInstance().getGson().fromJson((String) obj, ProblemMoney_CalimData.class);
                            // Replaces mList with the reply's nested data list and passes that
                            // list to the adapter.
                            mList = calimData.getData().getData();
                            mAdapter.setData(mList);
                        } else {
                            ToastUtils.showToast(object.optString("data") + "");
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged, and the list stays as it was.
                        e.printStackTrace();
                    }
                } else {
                    // A false state is treated as a network failure.
                    ToastUtils.showNetworkErrorToast("网络连接错误");
                }
            }
        }, map);
    }


    /**
     * Stops the spinner after 2000 ms without fetching new data, so pulling down never changes the
     * list.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshEvent = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            //call in 2000 mills(2 seconds)
            srlContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    srlContainer.setRefreshing(false);
                }
            }, 2000);
        }
    };

}
