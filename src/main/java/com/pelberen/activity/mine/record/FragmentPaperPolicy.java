/*
 * Shows the user's paper-policy application records in a pull-to-refresh list and opens
 * RecordDetailActivity for a tapped record. The data flow matches the invoice tab. initData,
 * pull-to-refresh and a true RefreshDataEvent each call getRecordData, and ApiClient answers
 * through recordInvoiceHandler. That handler parses the reply, updates mDataList and RecordAdapter
 * together, and always hides both loading indicators. The class registers with EventBus in
 * initView and unregisters in onDestroy.
 */
package com.pelberen.activity.mine.record;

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
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.model.RecordData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.loading.LoadingView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 申请纸质保单
 */
public class FragmentPaperPolicy extends FragmentBase {

    private static final String TAG = "3.0.0";
    private Activity context;
    private SuperRecyclerView mRecyclerView;
    private RecordAdapter mAdapter;
    private LoadingView loadView;
    /**
     * The adapter is given this same list on each successful update, so click positions from the
     * adapter index into it.
     */
    private List<RecordData.DataEntity> mDataList = new ArrayList<>();
    /**
     * The value 1 goes into the request, the adapter and the detail Intent. It is also the value
     * RecordActivity checks for when it opens on this tab.
     */
    private static final int APPLY_TYPE = 1; // 保单类型

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_mine_apply_record;
    }

    @Override
    public void initView(View view) {
        context = getActivity();
        loadView = new LoadingView(view);
        // Shown immediately and hidden only by the response handler, so it covers the gap until
        // the first reply.
        loadView.show();
        ((TextView) view.findViewById(R.id.mine_fragment_no_record_tv_title)).setText(getResources().getString(R.string.fragment_record_no_record));
        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.apply_record_fragment_rv);
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar,
                R.color.color_toolbar, R.color.color_toolbar);
        mAdapter = new RecordAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh reuses getRecordData. The handler calls setRefreshing(false) when the
        // reply arrives.
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRecordData();
            }
        });
        mAdapter.setOnItemClickListener(new RecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), RecordDetailActivity.class);
                // Reads from mDataList, which the handler keeps in step with the adapter's rows.
                intent.putExtra("apply_no",mDataList.get(position).getApply_no());
                intent.putExtra("apply_type",String.valueOf(APPLY_TYPE));
                startActivity(intent);
            }
        });
        // Paired with the unregister in onDestroy. Between the two, any posted RefreshDataEvent
        // reaches onRefreshEvent.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        getRecordData();
    }

    @Subscribe
    public void onRefreshEvent(Event.RefreshDataEvent event) {
        // The loading view is shown again only for a true event. A false event is just logged.
        if (event.refresh) {
            loadView.show();
            getRecordData();
        }
        Log.d(TAG, "onRefreshEvent---" + event.refresh);
    }

    /**
     * The request carries the string from UserStore, the record type, a fixed API version and
     * the app's version name.
     */
    private void getRecordData() {
        String enstr = UserStore.getEnstr(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("apply_type",String.valueOf(APPLY_TYPE));
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        // The response does not come back from this call. ApiClient posts it to
        // recordInvoiceHandler.
        ApiClient.getInstance().getRecordList(map, recordInvoiceHandler);
    }

    /**
     * Created with the looper of the thread that constructs the fragment, since it is a field
     * initialiser.
     */
    private Handler recordInvoiceHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A what of 1000 means obj holds the response text. Any other value is reported as a
            // network connection error.
            if (msg.what == 1000) {
                String rspDate = (String) msg.obj;
                Log.d(TAG, "recordInvoiceHandler----- = " + rspDate);
                try {
                    JSONObject jsonObject = new JSONObject(rspDate);
                    // A non-1000 status skips the Gson parse and shows the server's data field
                    // instead.
                    if (jsonObject.optInt("status") == 1000) {
                        RecordData recordData = GsonUtils.getInstance().getGson().fromJson(rspDate, RecordData.class);
                        // A missing result leaves the current list and adapter as they are. An
                        // empty result clears them.
                        if (recordData != null && recordData.getData() != null) {
                            mDataList = recordData.getData();
                            mAdapter.setData(mDataList, APPLY_TYPE);
                        }
                    } else {
                        // optString returns an empty string when data is absent, so the toast
                        // still appears, just blank.
                        ToastUtils.show(jsonObject.optString("data"));
                    }
                } catch (Exception e) {
                    // JSON or Gson failures are swallowed here, and execution continues to the
                    // cleanup that hides the indicators.
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Reached on every branch above, so the refresh spinner and loading view are always
            // cleared after a reply.
            mRecyclerView.setRefreshing(false);
            loadView.hide();
            // With false, the Handler also calls its own handleMessage after this callback.
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPause so the analytics start and end calls match.
        MobclickAgent.onPageStart("FragmentPaperPolicy");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentPaperPolicy");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
