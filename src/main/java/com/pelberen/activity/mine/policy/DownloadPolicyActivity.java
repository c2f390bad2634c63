/*
 * Fetches the downloadable policy files for one order and lists them, then downloads the file for
 * whichever row is tapped. initView builds the list, reads the order number from the
 * "order_number" extra and sends the first request. initData wires row taps and pull-to-refresh.
 * downloadPolicyHandler receives each reply on the main thread and stores the parsed data in
 * dataBean. The tap handler reads dataBean, so taps do nothing until a reply with at least one
 * order_detail entry has arrived.
 */
package com.pelberen.activity.mine.policy;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.pelberen.R;
import com.pelberen.adapter.PolicyDownloadAdapter;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.model.DownloadPolicyData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.FileDownloader;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.DividerItemDecoration;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保单
 */
public class DownloadPolicyActivity extends BaseActivity {

    private static final String TAG = "4.4.0";
    private SuperRecyclerView mRecyclerView;
    private PolicyDownloadAdapter mAdapter;
    private LoadingView mLoadingView;
    private Activity context;
    private LoadErrorView loadError;
    /**
     * Order number taken from the intent; it is sent as the request's num_id and names the file
     * downloaded from row 0.
     */
    private String num_id;
    /**
     * Data from the last reply that had order_detail entries; a later empty or failed reply leaves
     * the previous value in place.
     */
    private DownloadPolicyData.DataBean dataBean;

    /**
     * Builds the error view and a loading view. The retry listener reads mLoadingView when it is
     * clicked, so it shows whichever loading view the field holds by then, including the one
     * initView creates afterwards.
     */
    private void initLoadError() {
        loadError = new LoadErrorView(context);
        mLoadingView = new LoadingView(context);
        mLoadingView.show();
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                loadError.hide();
                mLoadingView.show();
                refresh();
            }
        });
        loadError.hide();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_download_policy);
        initTitle("下载保单");
        // Must be assigned before initLoadError, which builds both views from context.
        context = this;
        initLoadError();
        mLoadingView.hide();
        mLoadingView = new LoadingView(this);
        mLoadingView.show();
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.activity_download_policy);
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar
                , R.color.color_toolbar, R.color.color_toolbar);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(DividerItemDecoration.VERTICAL);
        itemDecoration.setOrientation(DividerItemDecoration.VERTICAL);
        // ARGB colour literal with full alpha for the divider lines.
        itemDecoration.setColor(0xfff7f7f7);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new PolicyDownloadAdapter(getApplicationContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Read before getContactsData because the request carries it; if the extra is missing the
        // map gets a null num_id.
        num_id = getIntent().getStringExtra("order_number");
        getContactsData();
    }


    @Override
    public void initData() {
        // Row 0 is the order's main policy, from getImportX(); row n > 0 maps to order_detail
        // index n - 1. For example, tapping position 3 downloads order_detail[2]'s URL and saves
        // it as "<that entry's num_id>_3.pdf".
        mAdapter.setOnItemClickCallback(new PolicyDownloadAdapter.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                if (dataBean != null) {
                    if (position == 0) {
                        String policy_url = dataBean.getImportX().getPolicy_url();
                        // A null or empty URL shows a toast instead of starting a download.
                        if (policy_url != null && !policy_url.equals("")) {
                            FileDownloader.with(DownloadPolicyActivity.this)
                                    .download(DownloadPolicyActivity.this, policy_url, "电子保单下载中...",
                                            num_id + ".pdf");
                            Log.e("setOnItemClickListener", policy_url + "====" + num_id);
                        } else {
                            ToastUtils.show("没有保单可以下载。。。");;
                        }
                    } else {
                        // Same null-or-empty rule as row 0, applied to the detail entry's own URL.
                        if (dataBean.getOrder_detail().get(position - 1).getPolicy_url() != null && !dataBean.getOrder_detail().get(position - 1).getPolicy_url().equals("")) {
                            Log.e("setOnItemClickListener", dataBean.getOrder_detail().get(position - 1).getPolicy_url() + "====" + dataBean.getOrder_detail().get(position - 1).getNum_id());
                            FileDownloader.with(DownloadPolicyActivity.this)
                                    .download(DownloadPolicyActivity.this, dataBean.getOrder_detail().get(position - 1).getPolicy_url(), "电子保单下载中...",
                                            dataBean.getOrder_detail().get(position - 1).getNum_id() + "_" + position + ".pdf");
                        } else {
                            ToastUtils.show("没有保单可以下载。。。");;
                        }

                    }
                }
            }
        });
        // Pull-to-refresh repeats the same order request; a successful reply replaces the adapter
        // data.
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getContactsData();
            }
        });
    }

    private void refresh() {
        getContactsData();
    }

    private void loadMore() {
    }

    /**
     * Sends the session string from UserStore, the order number and the API and app versions. The
     * call returns at once, and the result arrives in downloadPolicyHandler.
     */
    public void getContactsData() {
        Map<String, String> map = new HashMap<>();
        String enstr = UserStore.getEnstr(this);
        map.put("enstr", enstr);
        map.put("num_id", num_id);
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getDownloadPolicy(map, downloadPolicyHandler);
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    private Handler downloadPolicyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A message with what 1000 carries the response body as a String in obj; any other
            // code only shows the connection-error toast.
            if (msg.what == 1000) {
                String response = (String) msg.obj;
                Log.e(TAG, "downloadPolicyHandler---" + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1000) {
                        DownloadPolicyData data =
                                GsonUtils.getInstance().getGson().fromJson(response, DownloadPolicyData.class);
                        // Needs non-null data and at least one order_detail entry; otherwise the
                        // error view shows the body's "data" text, even if a main policy URL is
                        // present.
                        if (data.getData() != null && data.getData().getOrder_detail().size() > 0) {
                            dataBean = data.getData();
                            mAdapter.setData(data.getData());
                        } else {
                            loadError.showError(101, jsonObject.optString("data"),null,R.drawable.load_error);
                        }
                    } else {
                        // A status other than 1000 shows the server's "data" text in both the
                        // error view and a toast.
                        loadError.showError(101, jsonObject.optString("data"),null,R.drawable.load_error);
                        ToastUtils.show(jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Reached on every path, so the load-more spinner, the refresh indicator and the
            // loading view always stop.
            mRecyclerView.hideMoreProgress();
            mRecyclerView.setRefreshing(false);
            mLoadingView.hide();
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session calls are paired: onResume here, onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
