/*
 * Shows the user's withdrawal records in a pull-to-refresh list. getContactsData sends the request
 * through ApiClient with cashRecordHandler as reply target; the handler parses the JSON, fills
 * RecordAdapter or shows the empty-records view, and always clears the refresh and loading
 * indicators. Swipe refresh and the error view's retry both re-send the same request. initView
 * builds the views and fires the first request, and initData, which attaches listeners to those
 * views, must run after it.
 */
package com.pelberen.activity.mine.wallet;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.RecordAdapter;
import com.pelberen.db.UserStore;
import com.pelberen.model.CashRecordData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.DividerDecoration;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CashRecordActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "4.4.0";

    private RecordAdapter mAdapter;
    private Activity context;
    private LoadErrorView loadError;
    private LoadingView mLoadingView;

    private SuperRecyclerView mRecyclerView;
    /**
     * Replaced wholesale by each successful response; nothing appends to it.
     */
    private List<CashRecordData.DataEntity> mDataList = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_wallet_money_and_record);
        initTitle("提现记录");

        // Must be set before initLoadError, which builds its views from this context.
        context = this;

        initLoadError();
        // initLoadError has already created and shown a LoadingView; that one is hidden before a
        // second instance replaces it, and only the new one is hidden later by the handler.
        mLoadingView.hideLoading();
        mLoadingView = new LoadingView(this);
        mLoadingView.showLoading();

        mRecyclerView = (SuperRecyclerView) findViewById(R.id.activity_wallet_money_and_record_srv);

        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar);

        DividerDecoration dividerDecoration = new DividerDecoration(1);
        dividerDecoration.setDividerHeight(20);
        dividerDecoration.setDividerColor(0xfff7f7f7);
        mRecyclerView.addItemDecoration(dividerDecoration);

        mAdapter = new RecordAdapter(getApplicationContext());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The first request goes out as soon as the list is set up; its reply is handled by
        // cashRecordHandler.
        getContactsData();
    }

    @Override
    public void initData() {
        // Uses mAdapter and mRecyclerView, which initView creates.
        mAdapter.setOnItemClickListener(new RecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        // Pull-to-refresh repeats the same request; the handler clears the refreshing state.
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getContactsData();
            }
        });
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Created during construction on the main thread, so replies run on the main looper and may
     * touch views. A message with what 1000 carries the response JSON as a String; any other what
     * is treated as a network failure.
     */
    private Handler cashRecordHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1000) {
                final String data = (String) msg.obj;
                Log.e(TAG, "contactsHandler---" + data);
                try {
                    final JSONObject jsonObject = new JSONObject(data);
                    int status = jsonObject.optInt("status");
                    // Status 1000 with a non-empty data array fills the list; an empty or missing
                    // array, or any other status, shows the empty-records view, and a non-1000
                    // status also toasts the server's data field.
                    if (status == 1000) {
                        CashRecordData responseData = GsonUtils.getInstance().getGson().fromJson(data, CashRecordData.class);
                        if (responseData.getData() != null && responseData.getData().size() > 0) {
                            // The previous list is replaced, not merged, so a refresh shows only
                            // the latest records.
                            mDataList = responseData.getData();
                            mAdapter.setData(mDataList);
                        } else {
                            loadError.showError(101, "暂无提现记录~", null, R.drawable.mine_ic_nofavorite);
                        }
                    } else {
                        loadError.showError(101, "暂无提现记录~", null, R.drawable.mine_ic_nofavorite);
                        ToastUtils.show(jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed; the indicators below are still cleared.
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // These run for every outcome so neither the refresh spinner nor the loading view
            // stays up.
            mRecyclerView.hideProgress();
            mRecyclerView.setRefreshing(false);
            mLoadingView.hideLoading();
            // Returning false lets Handler.handleMessage run as well, which does nothing by
            // default.
            return false;
        }
    });

    private void loadMore() {
    }
    private void initLoadError() {
        loadError = new LoadErrorView(context);
        mLoadingView = new LoadingView(context);
        mLoadingView.showLoading();
        // Retry hides the error, shows loading again and re-sends the request through refresh.
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.hide();
                mLoadingView.showLoading();
                refresh();
            }
        });
        loadError.hide();
    }
    private void refresh() {
        getContactsData();
    }

    public void getContactsData() {
        // Sends the stored enstr value, platform 2, a fixed api_version and the installed app's
        // version name.
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("enstr", UserStore.getEnstr(this));
        dataMap.put("platform", ""+2);
        dataMap.put("api_version", "v9_6");
        dataMap.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getCashRecords(dataMap, cashRecordHandler);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
