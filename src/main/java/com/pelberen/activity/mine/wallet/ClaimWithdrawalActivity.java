/*
 * Shows the user's claim-money withdrawal records in a recycler list. initView sets up the loading
 * and error views and the list, then calls getContactsData. That method hands the session and
 * version fields to ApiClient together with cashRecordHandler. The handler fills the adapter when
 * the reply holds records and shows an empty-state view when it does not. Whatever the outcome, it
 * stops the list's progress and refresh and dismisses the loading view. The error view's retry
 * button reruns the same request.
 */
package com.pelberen.activity.mine.wallet;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.WithdrawRecordAdapter;
import com.pelberen.db.UserStore;
import com.pelberen.model.ClaimMoneyWithdrawalData;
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

/**
 * Description.理赔金提现记录
 */

public class ClaimWithdrawalActivity extends BaseActivity {


    /**
     * Set to this in initView just before initLoadError, which reads it to build its views.
     */
    private Activity context;
    private LoadErrorView loadError;
    private LoadingView mLoadingView;
    private SuperRecyclerView mRecyclerView; //提现记录
    private WithdrawRecordAdapter mAdapter;

    private List<ClaimMoneyWithdrawalData.DataBean> mDataList = new ArrayList<>();

    /**
     * Builds the error view and a first loading view; retry hides the error, shows loading and
     * refetches through the mLoadingView field, so it uses whichever loading view the field holds
     * at click time.
     */
    private void initLoadError() {
        loadError = new LoadErrorView(context);
        mLoadingView = new LoadingView(context);
        mLoadingView.show();
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError.hide();
                mLoadingView.show();
                getContactsData();
            }
        });
        // The error view starts hidden; only the handler shows it.
        loadError.hide();
    }

    /**
     * 获取理赔金提现记录
     */
    public void getContactsData() {
        Map<String, String> map = new HashMap<>();
        String enstr = UserStore.getEnstr(this);
        map.put("enstr",enstr);
        map.put("platform", "2");
        map.put("api_version","v9_6");
        map.put("app_version", AppUtils.getVersionName(ClaimWithdrawalActivity.this));
        // The reply comes back as a Message to cashRecordHandler, with the body string in obj when
        // what is 1000.
        ApiClient.getInstance().getClaimWithdrawRecords(map, cashRecordHandler);
    }

    //提现记录
    private Handler cashRecordHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Any other what value is reported as a network error.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.e(ClaimWithdrawalActivity.this.getClass().getSimpleName(), result);
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.optInt("status");
                    if (status == 1000) {
                        ClaimMoneyWithdrawalData calimMoneyWithdrawalData = GsonUtils.getInstance().getGson().fromJson(result, ClaimMoneyWithdrawalData.class);
                        // A null or empty record list shows the empty state (code 101, no-favorite
                        // drawable) and does not clear the adapter, so records from an earlier
                        // load stay listed.
                        if (calimMoneyWithdrawalData.getData() != null && calimMoneyWithdrawalData.getData().size() > 0) {
                            mDataList = calimMoneyWithdrawalData.getData();
                            mAdapter.setData(mDataList);
                        } else {
                            loadError.showError(101, "暂无提现记录~", null, R.drawable.mine_ic_nofavorite);
                        }
                    } else {
                        // A non-1000 status shows both the empty state and the server's data text
                        // as a toast.
                        loadError.showError(101, "暂无提现记录~", null, R.drawable.mine_ic_nofavorite);
                        ToastUtils.showToast(json.optString("data"));
                    }
                } catch (JSONException e) {
                    // A parse failure leaves the views unchanged but still falls through to the
                    // cleanup below.
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast("网络连接错误");
            }
            // Runs for every message, so the progress, the refresh spinner and the loading view
            // all end after success, empty, error or network failure.
            mRecyclerView.hideProgress();
            mRecyclerView.setRefreshing(false);
            mLoadingView.dismiss();
            // Returning false lets Handler run its own handleMessage, which this plain Handler
            // leaves empty.
            return false;
        }
    });

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_claim_withdrawal);
        initTitle("提现记录");

        context = this;
        initLoadError();
        // The loading view made in initLoadError is dismissed and replaced by a new one that is
        // shown; the handler dismisses this new instance.
        mLoadingView.dismiss();
        mLoadingView = new LoadingView(this);
        mLoadingView.show();
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.activity_wallet_money_and_record_srv);
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar);
        // Rows get a divider of height 20 in a light grey.
        DividerDecoration decoration = new DividerDecoration(1);
        decoration.setDividerHeight(20);
        decoration.setDividerColor(0xfff7f7f7);
        mRecyclerView.addItemDecoration(decoration);
        // The adapter is assigned before getContactsData runs, so the handler's setData always has
        // a target.
        mAdapter = new WithdrawRecordAdapter(getApplicationContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        getContactsData();
    }
}
