/*
 * Lists claim money detail entries in a pull-to-refresh list, with an empty-state panel. initView
 * builds the loading view, list, divider and adapter, then fires the first request itself, so
 * initData has nothing to do. getMoneyDetailData sends enstr and the version fields.
 * moneyDetailHandler parses the reply and either fills the adapter or shows ll_no_xinxn, then
 * stops every progress indicator.
 */
package com.pelberen.activity.mine.wallet;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.ClaimMoneyDetailAdapter;
import com.pelberen.model.ClaimMoneyDetailData;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.DividerDecoration;
import com.pelberen.view.loading.LoadingView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//余额明细
public class ClaimMoneyDetailActivity extends BaseActivity {
    private Activity context;
    private ClaimMoneyDetailAdapter mAdapter;
    private List<ClaimMoneyDetailData.DataBean> mDataList = new ArrayList<>();
    private SuperRecyclerView mRecyclerView;
    private LoadingView mLoadingView;
    private LinearLayout ll_no_xinxn;

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_claim_money_detail);
        initTitle("");
        context = this;
        mLoadingView = new LoadingView(this);
        // The loading view is shown before the request is sent, and only moneyDetailHandler hides
        // it.
        mLoadingView.show();
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.activity_wallet_money_and_record_srv);
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar);
        ll_no_xinxn = (LinearLayout) findViewById(R.id.ll_no_xinxn);
        DividerDecoration dividerDecoration = new DividerDecoration(1);
        dividerDecoration.setDividerHeight(20);
        dividerDecoration.setColor(0xFFF7F7F7);
        mRecyclerView.addItemDecoration(dividerDecoration);

        mAdapter = new ClaimMoneyDetailAdapter(getApplicationContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // The request must come after mAdapter and mRecyclerView are set, because the reply
        // handler uses both.
        getMoneyDetailData();
    }

    public void getMoneyDetailData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getClaimMoneyDetail(params, moneyDetailHandler);
    }

    /**
     * Only a what of 1000 carries a reply string in obj; any other value just shows a toast before
     * the cleanup.
     */
    private Handler moneyDetailHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String s = (String) msg.obj;
                Log.d(ClaimMoneyDetailActivity.class.getSimpleName(), "claimDetailHandler---" + s);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    int status = jsonObject.optInt("status");
                    if(status==1000)
                    {
                        ClaimMoneyDetailData data = GsonUtils.getInstance().getGson().fromJson(s, ClaimMoneyDetailData.class);
                        // The empty panel is hidden first and shown again only when the list is
                        // null or has no entries. A reply that brings entries therefore clears an
                        // earlier empty state.
                        ll_no_xinxn.setVisibility(View.GONE);
                        if (data.getData()!=null&&data.getData().size()>0)
                        {
                            mDataList = data.getData();
                            mAdapter.setData(mDataList);
                        }else {
                            ll_no_xinxn.setVisibility(View.VISIBLE);
                        }
                    }else
                    {
                        // Any status other than 1000 shows the server's data text as a toast and
                        // also shows the empty panel.
                        ToastUtils.show(jsonObject.optString("data"));
                        ll_no_xinxn.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }
            // The cleanup runs after every branch, including an org.json parse failure, so the
            // spinner and the loading view come down once a reply is handled.
            mRecyclerView.hideProgress();
            mRecyclerView.setRefreshing(false);
            mLoadingView.hide();
            return false;
        }
    });

}
