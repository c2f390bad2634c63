/*
 * Lists the user's paper policy application records (apply_type "1") with pull-to-refresh. It
 * follows the same request and reply path as the invoice list: initView prepares the list and
 * loading view, initData and each pull-down call getApplyData, and applyHandler parses the reply
 * into the adapter. A row's apply button opens WriteAddressActivity for that record's order
 * number. onClick handles a 去参保 button, which posts a tab-change event and then opens
 * MainActivity.
 */
package com.pelberen.activity.mine.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.db.UserStore;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.event.Event;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.model.ApplyData;
import com.pelberen.net.RequestManager;
import com.pelberen.utils.AppUtil;
import com.pelberen.utils.GsonUtil;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 纸质保单记录
 */
public class FragmentApplyPaperPolicy extends FragmentBase implements
        View.OnClickListener, ApplyRecordAdapter.ChildClickListener {

    private Activity context;
    private SuperRecyclerView mRecyclerView;
    private List<ApplyData.DataEntity> mDataList = new ArrayList<>();
    private ApplyRecordAdapter mAdapter;
    // 显示默认什么都没有的布局
    private LoadingView loadView;
    /**
     * 保单类型
     */
    private static final int APPLY_TYPE = 1;
    private static final String TAG = "3.0.0";

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_mine_apply_record;
    }

    @Override
    public void initView(View v) {
        context = getActivity();
        loadView = new LoadingView(v);
        loadView.showLoading();
        TextView tvNoRecord = (TextView) v.findViewById(R.id.mine_fragment_no_record_tv_title);
        tvNoRecord.setText(getResources().getString(R.string.fragment_apply_no_record));
        mRecyclerView = (SuperRecyclerView) v.findViewById(R.id.apply_record_fragment_rv);
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar);
        mAdapter = new ApplyRecordAdapter(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getApplyData();
            }
        });

        mAdapter.setChildClickListener(this);
    }

    @Override
    public void initData() {
        getApplyData();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to the GrowingIO agent before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_mine_policy_go_category:
                // 去参保
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // The event carries index 1 and is posted on the default EventBus before
                // MainActivity starts. A plain post is not sticky, so only subscribers registered
                // at that moment receive it.
                EventBus.getDefault().post(new Event.MainItemChangeEvent(1));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onChildClick(View v, int position) {
        switch (v.getId()) {
            case R.id.item_apply_btn_apply:
                Intent intent = new Intent(context, WriteAddressActivity.class);
                // position is an index into mDataList, which is the list last handed to the
                // adapter.
                intent.putExtra("order_number", mDataList.get(position).getNum_id());
                intent.putExtra("apply_type", "1");
                startActivity(intent);
                break;
        }
    }

    /**
     * 请求申请记录
     */
    private void getApplyData() {
        String enStr = UserStore.getEnstr(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("enstr", enStr);
        params.put("apply_type", "1");
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtil.getVersionName(getActivity()));
        // The reply is delivered to applyHandler rather than returned.
        RequestManager.getInstance().getApplyRecords(params, applyHandler);
    }

    /**
     * Created through the Handler(Callback) constructor, so it is bound to the looper of the
     * thread that builds the fragment. A what of 1000 means obj holds the reply text, and any
     * other what shows a network error toast.
     */
    private Handler applyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String res = (String) msg.obj;
                Log.d(TAG, "applyHandler----- = " + res);
                try {
                    JSONObject object = new JSONObject(res);
                    int status = object.optInt("status");
                    if (status == 1000) { // 获取有效状态码
                        // 申请记录的数据
                        ApplyData data = GsonUtil.getInstance().getGson().fromJson(res, ApplyData.class);
                        // A zero-size list leaves mDataList and the shown rows untouched, and a
                        // null list throws and is caught. A status other than 1000 shows nothing
                        // to the user, and the list stays as it was.
                        if (data != null) {
                            if (data.getData().size() > 0) {
                                mDataList = data.getData();
                                mAdapter.setData(mDataList, APPLY_TYPE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("网络连接错误");
            }
            // Reached after every reply, successful or not, so the refresh spinner and loading
            // view are always cleared.
            mRecyclerView.setRefreshing(false);
            loadView.hideLoading();
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentApplyPaperPolicy");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentApplyPaperPolicy");
    }
}
