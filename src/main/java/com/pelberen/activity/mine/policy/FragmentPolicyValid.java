/*
 * Shows a paged list of the user's policies, fetched from the server, and handles the action
 * buttons on each item. initView sets up pull-to-refresh and load-more on the list, and initData
 * loads the first page. getMineOrderData builds the request and picks an endpoint from the host
 * NewMinePoilcyActivity's getIsMyPolicy flag; invoiceHandler parses the reply and either replaces
 * or extends mDataList and the adapter. An item click stores position, num_id and pro_num in
 * fields, because the download path reads them later from a permission callback. downloadPolicy
 * then downloads a URL held by the item, opens another screen, or asks the server for a URL, which
 * downLoadUrlHandler receives.
 */
package com.pelberen.activity.mine.policy;

import android.Manifest;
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
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.model.MinePolicyData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.FileDownloader;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.PromptDialog;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FragmentPolicyValid extends FragmentBase implements View.OnClickListener, PolicyAdapter.ChildClickListener {

    /**
     * Log tag used by the Log.e calls in both handlers.
     */
    private static final String TAG = "3.0.0";
    private static final int REQUEST_CODE_PERMISSION_SDCARD = 100;

    private Activity context;
    private SuperRecyclerView mRecyclerView;
    private PolicyAdapter mAdapter;
    /**
     * Holds the same rows as mAdapter in the same order, so adapter positions from onChildClick
     * index straight into it; it is replaced on refresh and appended to on load-more.
     */
    private List<MinePolicyData.DataBean> mDataList = new ArrayList<>();
    /**
     * Tells invoiceHandler whether a reply is a continuation. onMoreAsked sets it to true and
     * onRefresh sets it to false before each request.
     */
    private boolean isLoadingMore;
    /**
     * Page 0 is the first page; getMineOrderData leaves the page parameter out for 0.
     */
    private int mPage = 0;
    private LoadingView loadView;
    private String num_id;
    /**
     * Filled by downloadPolicy from the clicked item. It is used as the downloaded file name and
     * as the lookup key in getPolicyDownloadUrl.
     */
    private String policy_num = "";
    private String pro_num;
    /**
     * Index of the last clicked item, kept for downloadPolicy, which runs only after permission is
     * granted.
     */
    private int position;

    @Override
    public int getCurrentLayoutId() {

        return R.layout.fragment_pager_policy_all;
    }

    @Override
    public void initView(View view) {
        // Later code casts this to NewMinePoilcyActivity and BaseActivity, so the fragment must be
        // hosted by an activity of both types.
        context = getActivity();
        loadView = new LoadingView(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        TextView tvgocategory = (TextView) view.findViewById(R.id.tv_mine_policy_go_category);
        tvgocategory.setOnClickListener(this);
        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.rv_policy_all);
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar,
                R.color.color_toolbar, R.color.color_toolbar);
        mAdapter = new PolicyAdapter(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnChildClickListener(this);
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page and the load-more flag makes the reply replace the list
                // instead of appending to it.
                mPage = 0;
                isLoadingMore = false;
                getMineOrderData(mPage, 0);
            }

        });

        // 加载更多监听
        mRecyclerView.setupMoreListener(new OnMoreListener() {
                            @Override
                            public void onMoreAsked(int firstPos, int i2, int i3) {
                                // The flag is set before the request is sent so that
                                // invoiceHandler appends the page it gets back.
                                isLoadingMore = true;
                                loadMore();
                            }
                        }, 0
        );
    }

    @Override
    public void initData() {

        // Both arguments are 0, so neither page nor pagesize is sent and the server's first page
        // comes back.
        getMineOrderData(mPage, 0);
    }

    @Override
    public void onChildClick(View view, int posion) {
        // Saved for downloadPolicy, which reads mDataList at this index after the permission
        // callback.
        position = posion;
        if (mDataList.get(posion) != null) {
            num_id = mDataList.get(posion).getNum_id();
            pro_num = mDataList.get(posion).getPro_num();
            Intent intent = null;
            switch (view.getId()) {
                case R.id.item_policy_btn_electronic_Policy:  // 点击查看电子保单
                    // Setting a null pro_num to "" stops the startsWith/equals chain in
                    // downloadPolicy from throwing. An empty code matches no branch there and ends
                    // in the server lookup by policy number.
                    if (pro_num == null) {
                        pro_num = "";
                    }
                    checkPermission();
                    break;

                case R.id.item_policy_btn_pay:                // 点击付款
                    intent = new Intent();
                    intent.setClass(getActivity(), ConfirmOrderActivity.class);
                    intent.putExtra("product_number", pro_num);
                    intent.putExtra("order_number", num_id);
                    startActivity(intent);
                    break;
                case R.id.item_policy_btn_policy:             // 点击查看保障服务
                    // Detail screens open only in my-policy mode; otherwise this click does
                    // nothing.
                    if (((NewMinePoilcyActivity) context).getIsMyPolicy()) {
                        intent = new Intent();
                        // The exact codes are tested before the prefix test, so 106001 opens the
                        // love detail screen even though it starts with 106, while 106005 falls
                        // through to the web detail page built with num_id.
                        if (pro_num != null && (pro_num.equals("106001") || pro_num.equals("106002") || pro_num.equals("105004"))) {
                            intent.setClass(getActivity(), MinePolicyLoveDetailActivity.class);
                        } else if (pro_num != null && (pro_num.equals("199999") || pro_num.equals("200002"))) {
                            intent.setClass(getActivity(), MinePolicyGroupDetailActivity.class);
                            intent.putExtra("product_number", pro_num);
                        } else if (pro_num != null && pro_num.startsWith("106")) {
                            intent.setClass(getActivity(), MinePolicyWebDetailActivity.class);
                            intent.putExtra("title_name", "订单详情");
                            intent.putExtra("link", "https://m.insurer.example/Answern/order_detail?pop=1&num_id=" + num_id);
                        } else {
                            intent.setClass(getActivity(), MinePolicyDetailActivity.class);
                        }
                        // Every detail branch receives the order number.
                        intent.putExtra("order_number", num_id);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * 提示点击下载电子保单
     */
    private void showPromptDialog() {
        // Confirming only dismisses the dialog; no download is started here.
        final PromptDialog promptDialog = new PromptDialog(getActivity());
        promptDialog.setMessage(getResources().getString(R.string.download_electronic));
        promptDialog.show();
        promptDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The page is incremented before the request, so the first load-more after a refresh asks
        // for page=1.
        mPage++;
        getMineOrderData(mPage, 0);
    }

    /**
     * 获取保单列表数据
     */

    private void getMineOrderData(int page, int pagesize) {

        // The loading view is hidden again in invoiceHandler after any reply.
        loadView.showLoading();
        String enstr = UserStore.getEnstr(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        // Numbers are sent as strings, for example page 2 becomes "page"="2".
        if (page != 0) {
            map.put("page", page + "");
        }
        if (pagesize != 0) {
            map.put("pagesize", pagesize + "");
        }
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        // Both modes share invoiceHandler; only the type value ("4" or "6") and the endpoint
        // differ.
        if (((NewMinePoilcyActivity) context).getIsMyPolicy()) {
            map.put("type", "4");
            ApiClient.getInstance().getMyPolicyList(map, invoiceHandler);
        } else {
            map.put("type", "6");
            ApiClient.getInstance().getOtherPolicyList(map, invoiceHandler);
        }
    }

    /**
     * msg.what 1000 carries the raw JSON reply string in msg.obj. Any other value is treated as a
     * network failure and shows a toast.
     */
    private Handler invoiceHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                Logger.e("保障中----- = " + data);
                try {
                    JSONObject jsObj = new JSONObject(data);
                    // A status other than 1000 shows the server's data text as a toast and leaves
                    // the list unchanged.
                    int status = jsObj.optInt("status");
                    if (status == 1000) {
                        // The literal "[[]]" in data means an empty result. Like an empty page
                        // below, it clears mDataList and the adapter only when this was not a
                        // load-more.
                        if (!jsObj.optString("data").equals("[[]]")) {
                            MinePolicyData result = GsonUtils.getInstance().getGson().fromJson(data, MinePolicyData.class);

                            Log.e(TAG, "保障中----- = " + (result != null) + "" + (result.getData().size() > 0));
                            // A non-empty page either replaces the list, on refresh, or is added
                            // to both mDataList and the adapter, on load-more, so the two stay
                            // aligned.
                            if (result != null && result.getData().size() > 0) {
                                if (!isLoadingMore) {
                                    mDataList = result.getData();
                                    mAdapter.setData(mDataList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                                } else {
                                    List<MinePolicyData.DataBean> mLoadMoreList = result.getData();
                                    mDataList.addAll(mLoadMoreList);
                                    mAdapter.addData(mLoadMoreList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                                }

                            } else {
                                // An empty page during load-more leaves the current rows in place;
                                // on refresh it clears them.
                                if (!isLoadingMore) {
                                    mDataList = new ArrayList<>();
                                    mAdapter.setData(mDataList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                                }
                            }
                        } else if (!isLoadingMore) {
                            mDataList = new ArrayList<>();
                            mAdapter.setData(mDataList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                        }
                    } else {
                        ToastUtils.show(jsObj.optString("data"));
                    }
                } catch (Exception e) {
                    // A parse failure is only printed; execution still reaches the reset of the
                    // refresh state below.
                    e.printStackTrace();
                }

            } else {
                ToastUtils.show("网络连接错误");
            }

            // 重置刷新状态
            mRecyclerView.setRefreshing(false);
            loadView.hideLoading();
            return false;
        }
    });

    /**
     * Sends the same request as getMineOrderData with no page or pagesize. The reply goes through
     * invoiceHandler and is treated according to the current value of isLoadingMore.
     */
    public void setMineOrderData() {

        loadView.showLoading();
        String enstr = UserStore.getEnstr(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        if (((NewMinePoilcyActivity) context).getIsMyPolicy()) {
            map.put("type", "4");
            ApiClient.getInstance().getMyPolicyList(map, invoiceHandler);
        } else {
            map.put("type", "6");
            ApiClient.getInstance().getOtherPolicyList(map, invoiceHandler);
        }
    }

    /**
     * 检测权限
     */
    private void checkPermission() {
        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                // The download starts only from the granted callback, which
                // BaseActivity.checkPermission fires for the storage permissions passed here.
                downloadPolicy();
            }
        }, R.string.call_phone, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void downloadPolicy() {
        String downUrl = null;
        // Read before branching because every branch that downloads names the file policy_num +
        // ".pdf".
        policy_num = mDataList.get(position).getPolicy_num();
        // Branches are tested in order. 199999/200002 open DownloadPolicyActivity; the listed
        // 111/106/109 codes use policy_url; the 105 codes ask the server; 101004 uses ali_url;
        // 103001/103002, 110 and 107 use pdf_url; other 101 codes use a prefixed pdf_url; and
        // everything else asks the server.
        if (pro_num != null && (pro_num.equals("199999") || pro_num.equals("200002"))) {
            Intent intent = new Intent();
            intent.putExtra("order_number", mDataList.get(position).getNum_id());
            intent.setClass(getActivity(), DownloadPolicyActivity.class);
            startActivity(intent);
        } else if (pro_num.startsWith("111") || pro_num.equals("106001") || pro_num.equals("106002") || pro_num.equals("106003")
                || pro_num.equals("106004") || pro_num.equals("106005") || pro_num.equals("106006")
                || pro_num.equals("106007") || pro_num.equals("106008") || pro_num.equals("106009") || pro_num.equals("106010")
                || pro_num.equals("106011") || pro_num.equals("106012") || pro_num.equals("106013")
                || pro_num.equals("106014") || pro_num.equals("106015") || pro_num.equals("106016")
                || pro_num.equals("106017") || pro_num.equals("106018") || pro_num.equals("106019")
                || pro_num.equals("109001") || pro_num.equals("109002") || pro_num.equals("109003") || pro_num.equals("109004")) {
            // If the item has no policy_url, nothing happens and no message is shown.
            downUrl = mDataList.get(position).getPolicy_url();
            if (downUrl != null) {
                FileDownloader.getInstance(getActivity()).download(getActivity(), downUrl, "电子保单下载中...", policy_num + ".pdf");
            }
        } else if (pro_num.equals("105001") || pro_num.equals("105002") || pro_num.equals("105003")
                || pro_num.equals("105004") || pro_num.equals("105005") || pro_num.equals("105006") || pro_num.equals("105007")) {
            // For these codes the server returns the link by order number (see
            // getPolicyDownloadUrl).
            getPolicyDownloadUrl(num_id, pro_num);
        } else if (pro_num.equals("101004")) {
            downUrl = mDataList.get(position).getAli_url();
            if (downUrl != null) {
                FileDownloader.getInstance(getActivity()).download(getActivity(), downUrl, "电子保单下载中...", policy_num + ".pdf");
            }
        } else if (pro_num.equals("103001") || pro_num.equals("103002") || pro_num.startsWith("110") || pro_num.startsWith("107")) {
            downUrl = mDataList.get(position).getPdf_url();
            FileDownloader.getInstance(getActivity()).download(getActivity(), downUrl, "电子保单下载中...", policy_num + ".pdf");
        } else if (pro_num.startsWith("101")) {
            downUrl = "".contains("com") ? mDataList.get(position).getPdf_url() : "https://m.insurer.example/" + mDataList.get(position).getPdf_url();
            FileDownloader.getInstance(getActivity()).download(getActivity(), downUrl, "电子保单下载中...", policy_num + ".pdf");
        } else {
            // Fallback for any unlisted code: the server lookup keyed by policy_num.
            getPolicyDownloadUrl(num_id, pro_num);
        }
    }

    private void getPolicyDownloadUrl(String num_id, String pro_num) {

        // The dialog shown here is closed in downLoadUrlHandler on every reply.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(context));
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        // The 105 codes and the 107 prefix look up by order number; every other code looks up by
        // the policy_num field set in downloadPolicy.
        if (pro_num.equals("105001") || pro_num.equals("105002") ||
                pro_num.equals("105003") || pro_num.equals("105004") || pro_num.equals("105005") ||
                pro_num.equals("105006") || pro_num.equals("105007")) {         // 105 系列按订单号获取保单下载链接
            map.put("num_id", num_id);
            ApiClient.getInstance().getLovePolicyUrl(map, downLoadUrlHandler);
        } else if (pro_num.startsWith("107")) {
            map.put("num_id", num_id);
            ApiClient.getInstance().getPolicyUrlByNumId(map, downLoadUrlHandler);
        } else {
            map.put("policy_num", policy_num);
            ApiClient.getInstance().getPolicyUrlByPolicyNum(map, downLoadUrlHandler);
        }
    }

    /**
     * Reads the pro_num and policy_num fields, not the request parameters, so a new click before
     * the reply arrives changes which key is read and which file name is used.
     */
    private Handler downLoadUrlHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.e(TAG, "downLoadUrlHandler----- = " + result);
                try {
                    JSONObject jsObj = new JSONObject(result);
                    int status = jsObj.optInt("status");
                    if (status == 1000) {
                        // getJSONObject throws if data is not an object; the catch below turns
                        // that into a printed stack trace.
                        JSONObject jsonObj = jsObj.getJSONObject("data");
                        String downUrl;
                        // The 107 products return the link under url; all others return it under
                        // url_path.
                        if (pro_num.startsWith("107")) {
                            downUrl = jsonObj.optString("url");
                        } else {
                            downUrl = jsonObj.optString("url_path");

                        }
                        if (downUrl != null) {
                            FileDownloader.getInstance(getActivity()).download(getActivity(), downUrl, "电子保单下载中...", policy_num + ".pdf");
                        }
                    } else {
                        ToastUtils.show(jsObj.optString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtils.show("网络连接错误");
            }
            // Closes the dialog opened in getPolicyDownloadUrl, whatever the outcome.
            dismissLoadingDialog();
            return false;
        }
    });
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics SDK before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_mine_policy_go_category:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                // The MainItemChangeEvent with index 1 is posted 80 ms after startActivity rather
                // than at once, so MainActivity is already launching when the event arrives.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Event.MainItemChangeEvent(1));
                    }
                }, 80);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking; it is paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("FragmentPolicyValid");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentPolicyValid");
    }
}
