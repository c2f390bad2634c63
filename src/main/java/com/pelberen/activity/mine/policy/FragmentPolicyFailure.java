/*
 * Shows a paged list of policies in a pull-to-refresh recycler view and reacts to the buttons on
 * each row. The host activity's getIsMyPolicy flag picks the list endpoint and request type, and
 * it also decides whether the detail button does anything. Both list requests send their response
 * to invoiceHandler, which either replaces the adapter data or appends to it. The download button
 * first asks for storage permission and then picks a download source from the row's product
 * number. Some sources need a server lookup first, and downLoadUrlHandler then reads the file URL
 * from the reply.
 */
package com.pelberen.activity.mine.policy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.pelberen.model.MinePolicyData.DataBean;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.FileDownloader;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.PromptDialog;
import com.pelberen.view.loading.LoadingView;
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

/**
 * 已失效保单
 */
public class FragmentPolicyFailure extends FragmentBase implements View.OnClickListener, PolicyAdapter.ChildClickListener {

    private SuperRecyclerView mRecyclerView;
    private LoadingView loadView;
    private PolicyAdapter mAdapter;
    /**
     * Holds the same rows as the adapter, so the row index from onChildClick is used directly as
     * an index into this list.
     */
    private List<DataBean> mDataList = new ArrayList<>();
    private Activity context;
    /**
     * Decides whether the next list response is appended or replaces the list. Only onRefresh sets
     * it back to false, so once a load-more has happened, later responses are appended until the
     * user pulls to refresh.
     */
    private boolean isLoadingMore;
    /**
     * Page index starts at 0. Page 0 leaves out the page parameter, so the first request and a
     * refresh both ask for the server's default page.
     */
    private int mPage = 0;
    /**
     * Row chosen by the last child click. It is kept because downloadPolicy runs later, from the
     * permission callback, and must read the same row.
     */
    private int position;
    private String num_id;
    /**
     * Product number of the clicked row. downloadPolicy, getPolicyDownloadUrl and
     * downLoadUrlHandler all read it to choose a branch, so it must be set before any of them run.
     */
    private String pro_num;
    /**
     * Set from the row at download time and used as the saved file name, for example a policy_num
     * of P1 is saved as P1.pdf.
     */
    private String policy_num = "";


    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_pager_policy_all;
    }

    /**
     * Casting the activity to NewMinePoilcyActivity elsewhere and to BaseActivity in
     * checkPermission means this fragment must be hosted by an activity that is both.
     */
    @Override
    public void initView(View view) {
        this.context = getActivity();
        loadView = new LoadingView(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        TextView tvPolicyToCategory = (TextView) view.findViewById(R.id.tv_mine_policy_go_category);
        tvPolicyToCategory.setOnClickListener(this);
        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.rv_policy_all);
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar,
                R.color.color_toolbar);
        mAdapter = new PolicyAdapter(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setChildClickListener(this);

        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging and leaves append mode, so the response from page 0
                // replaces the whole list.
                mPage = 0;
                isLoadingMore = false;
                getMineOrderData(mPage,0);
            }
        });
        // The 0 passed with the listener is the item threshold for asking for more. Each call
        // moves mPage forward by one before the request is sent.
        mRecyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                isLoadingMore = true;
                loadMore();
            }
        }, 0);
    }

    @Override
    public void initData() {
        // The first load uses the current mPage, which is 0 on a new fragment. A pageSize of 0
        // means no pagesize parameter is sent.
        getMineOrderData(mPage,0);
    }

    @Override
    public void onChildClick(View view, int position) {
        // Row data is saved into fields before the switch, because the download path finishes
        // asynchronously and reads these fields afterwards.
        this.position = position;
        if (mDataList.get(position) != null) {
            num_id = mDataList.get(position).getNum_id();
            pro_num = mDataList.get(position).getPro_num();
            Intent intent;
            switch (view.getId()) {
                case R.id.item_policy_btn_electronic_Policy:
                    // Setting a null product number to empty lets downloadPolicy call startsWith
                    // and equals on it without a null check. An empty value reaches the last else
                    // branch, which asks the server for a URL by policy number.
                    if (pro_num == null) {
                        pro_num = "";
                    }
                    checkPermission();//检查权限
                    break;
                case R.id.item_policy_btn_pay:
                    //支付
                    intent = new Intent();
                    intent.setClass(getActivity(), ConfirmOrderActivity.class);
                    intent.putExtra("product_number", pro_num);
                    intent.putExtra("order_number", num_id);
                    startActivity(intent);
                    break;
                case R.id.item_policy_btn_policy:
                    // The detail button does nothing unless the host reports its own policies.
                    if (((NewMinePoilcyActivity) context).getIsMyPolicy()) {
                        intent = new Intent();
                        // The checks run in order. 106001 goes to the love detail screen, 199999
                        // to the group detail screen, 106020 to the web detail page with num_id in
                        // its query, and 101001 or a null value to the default detail screen.
                        if (pro_num != null && (pro_num.equals("106001") || pro_num.equals("106002") || pro_num.equals
                                ("105004"))) {
                            intent.setClass(getActivity(), MinePolicyLoveDetailActivity.class);
                        } else if ("199999".equals(pro_num) || "200002".equals(pro_num)) {
                            intent.setClass(getActivity(), MinePolicyGroupDetailActivity.class);
                            intent.putExtra("product_number", pro_num);
                        } else if (pro_num != null && pro_num.startsWith("106")) {
                            intent.setClass(getActivity(), MinePolicyWebDetailActivity.class);
                            intent.putExtra("title_name", "订单详情");
                            intent.putExtra("link", "https://m.policy.example/Answern/order_detail?pop=1&num_id=" + num_id);

                        } else {
                            intent.setClass(getActivity(), MinePolicyDetailActivity.class);
                        }
                        intent.putExtra("order_number", num_id);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * 提示对话框
     */
    private void showPromptDialog() {
        final PromptDialog dialog = new PromptDialog(getActivity());
        dialog.setContent(getResources().getString(R.string.download_electronic));
        dialog.show();
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 加载下一页
     */
    private void loadMore() {
        // mPage goes up before the request and is not rolled back when the request fails or
        // returns no rows.
        mPage++;
        getMineOrderData(mPage ,0);
    }

    /**
     * 发送网络请求获取所有订单数据
     *
     * @param page     页码
     * @param pageSize 页面大小
     */
    private void getMineOrderData(int page, int pageSize) {
        // The loading view shown here is hidden only in invoiceHandler, whatever the result.
        loadView.show();
        String enstr = UserStore.getEncryptStr(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        // Zero values leave these keys out of the map. With the calls shown, pagesize is never
        // sent, and page is sent only from page 1 on.
        if (page != 0) {
            map.put("page", page + "");
        }
        if (pageSize != 0) {
            map.put("pagesize", pageSize + "");
        }
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        // Both branches send the reply to invoiceHandler, so the list update is the same whichever
        // endpoint answers.
        if (((NewMinePoilcyActivity) context).getIsMyPolicy()) {
            map.put("type", "6");
            ApiClient.getInstance().getMyPolicyList(map, invoiceHandler);
        } else {
            map.put("type", "4");
            ApiClient.getInstance().getOtherPolicyList(map, invoiceHandler);
        }
    }

    /**
     * 刷新订单状态
     */
    public void setMineOrderData() {
        // Builds the same request as getMineOrderData but without page parameters, so the server
        // returns its default page. isLoadingMore is left unchanged, so the reply is appended if a
        // load-more happened earlier.
        loadView.show();
        String enstr = UserStore.getEncryptStr(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        if (((NewMinePoilcyActivity) context).getIsMyPolicy()) {
            map.put("type", "6");
            ApiClient.getInstance().getMyPolicyList(map, invoiceHandler);
        } else {
            map.put("type", "4");
            ApiClient.getInstance().getOtherPolicyList(map, invoiceHandler);
        }
    }


    /**
     * A message with what 1000 carries the JSON reply text in obj. Any other what value is treated
     * as a network error.
     */
    private android.os.Handler invoiceHandler = new android.os.Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Logger.e("已失效----- = " + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.optInt("status") == 1000) {
                        // A data value of exactly [[]] counts as an empty result and clears the
                        // adapter, even in load-more mode.
                        if (!obj.optString("data").equals("[[]]")) {
                            MinePolicyData mineOrderData = GsonUtils.getInstance().getGson().fromJson(result,
                                    MinePolicyData.class);
                            if (mineOrderData != null && mineOrderData.getData().size() > 0) {
                                // Replacing the list sets mDataList to the parsed list object, so
                                // this field and the adapter start from the same rows.
                                if (!isLoadingMore) {
                                    mDataList = mineOrderData.getData();
                                    mAdapter.setData(mDataList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                                } else {
                                    List<DataBean> dataList = mineOrderData.getData();
                                    mDataList.addAll(dataList);
                                    mAdapter.addData(dataList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                                }
                            } else {
                                // An empty page in load-more mode changes nothing, so rows already
                                // shown stay.
                                if (!isLoadingMore) {
                                    mDataList = new ArrayList<>();
                                    mAdapter.setData(mDataList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                                }
                            }
                        } else {
                            mAdapter.setData(new ArrayList<DataBean>(), ((NewMinePoilcyActivity) context)
                                    .getIsMyPolicy());
                        }
                    } else {
                        // When status is not 1000, the data field is shown as a message instead of
                        // rows.
                        String info = obj.optString("data");
                        ToastUtils.show(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Runs after every outcome, including parse exceptions, so the refresh spinner and the
            // loading view always stop.
            mRecyclerView.setRefreshing(false);
            loadView.hide();
            return false;
        }
    });

    /**
     * downloadPolicy runs only from onGranted. The R.string.call_phone resource passed here goes
     * with the write and read storage permission request.
     */
    private void checkPermission() {
        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                downloadPolicy();
            }
        }, R.string.call_phone, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void downloadPolicy() {
        // Reads from the row saved in position. A list replaced by a refresh between the click and
        // the grant could give a different row here.
        policy_num = mDataList.get(position).getPolicy_num();

        // These two product numbers open DownloadPolicyActivity with the order number instead of
        // downloading here. The checks that follow call pro_num directly, which relies on
        // onChildClick having set a null value to empty.
        if (pro_num != null && (pro_num.equals("199999") || pro_num.equals("200002"))) {
            Intent intent = new Intent();
            intent.putExtra("order_number", mDataList.get(position).getNum_id());
            intent.setClass(getActivity(), DownloadPolicyActivity.class);
            startActivity(intent);

        } else if (pro_num.startsWith("111") || pro_num.equals("106001") || pro_num.equals("106002") || pro_num.equals
                ("106003") || pro_num.equals("106004") || pro_num.equals("106005") || pro_num.equals("106006") ||
                pro_num.equals("106007") || pro_num.equals("106008") || pro_num.equals("106009") || pro_num.equals
                ("106010") || pro_num.equals("106011") || pro_num.equals("106012") || pro_num.equals("106013") ||
                pro_num.equals("106014") || pro_num.equals("106015") || pro_num.equals("106016") || pro_num.equals
                ("106017") || pro_num.equals("106018") || pro_num.equals("106019") || pro_num.equals("109001") ||
                pro_num.equals("109002") || pro_num.equals("109003") || pro_num.equals("109004")) {
            // The policy_url branch covers every 111-prefixed number and the listed 106 and 109
            // numbers. A null URL skips the download without any message.
            String download_url = mDataList.get(position).getPolicy_url();
            if (download_url != null) {

                FileDownloader.getInstance(getActivity()).download(getActivity(), download_url, "电子保单下载中...",
                        policy_num + ".pdf");
            }
        } else if (pro_num.equals("105001") || pro_num.equals("105002") || pro_num.equals("105003") || pro_num
                .equals("105004") || pro_num.equals("105005") || pro_num.equals("105006") || pro_num.equals("105007")) {
            // The listed 105 numbers, and 105 numbers that reach the last branch, get their URL
            // from the server through the 105 endpoint.
            getPolicyDownloadUrl(num_id, pro_num);
        } else if (pro_num.equals("101004")) {
            // Only 101004 uses ali_url. It is checked before the general 101 prefix branch below,
            // so it never reaches that branch.
            String download_url = mDataList.get(position).getAli_url();
            if (download_url != null) {
                FileDownloader.getInstance(getActivity()).download(getActivity(), download_url, "电子保单下载中...",
                        policy_num + ".pdf");
            }
        } else if (pro_num.equals("103001") || pro_num.equals("103002") || pro_num.startsWith("110") || pro_num
                .startsWith("107")) {
            // Here pdf_url is passed straight to the downloader without a null check. Because this
            // branch catches every 107 prefix, those rows are served from pdf_url.
            String download_url = mDataList.get(position).getPdf_url();
            FileDownloader.getInstance(getActivity()).download(getActivity(), download_url, "电子保单下载中...", policy_num
                    + ".pdf");
        } else if (pro_num.startsWith("101")) {
            // download_url is empty when contains runs, so the else branch builds the address by
            // putting the host prefix before the row's pdf_url.
            String download_url = "";
            if (download_url.contains("com")) {
                download_url = mDataList.get(position).getPdf_url();
            } else {
                download_url = "https://m.policy.example/" + mDataList.get(position).getPdf_url();
            }
            FileDownloader.getInstance(getActivity()).download(getActivity(), download_url, "电子保单下载中...", policy_num
                    + ".pdf");
        } else {
            // For example, 106020 matches none of the lists above and comes here.
            // getPolicyDownloadUrl then looks it up by policy number.
            getPolicyDownloadUrl(num_id, pro_num);
        }
    }

    /**
     * The server endpoint follows the product prefix. 105 and 107 numbers send num_id, and the
     * rest send the policy_num field, which downloadPolicy must already have set.
     * showLoadingDialog is paired with dismissLoadingDialog in downLoadUrlHandler.
     */
    private void getPolicyDownloadUrl(String order_number, String pro_num) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        String enstr = UserStore.getEncryptStr(context);
        map.put("enstr", enstr);
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        if (pro_num.startsWith("105")) {
            map.put("num_id", order_number);
            ApiClient.getInstance().getDownloadUrlFor105(map, downLoadUrlHandler);
        } else if (pro_num.startsWith("107")) {
            map.put("num_id", order_number);
            ApiClient.getInstance().getDownloadUrlFor107(map, downLoadUrlHandler);
        } else {
            map.put("policy_num", policy_num);
            ApiClient.getInstance().getPolicyPdfUrl(map, downLoadUrlHandler);
        }
    }

    /**
     * Uses the same message convention as invoiceHandler. Here getJSONObject throws if data is not
     * an object, and the catch skips the download.
     */
    private Handler downLoadUrlHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Logger.d("downLoadUrlHandler----- = " + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.optInt("status") == 1000) {
                        JSONObject orderObj = obj.getJSONObject("data");
                        String download_url = "";
                        // Reads the pro_num field, not the request argument, so a click on another
                        // row before the reply arrives changes which key is read: url for 107
                        // numbers, url_path for the rest.
                        if (pro_num.startsWith("107")) {
                            download_url = orderObj.optString("url");
                        } else {
                            download_url = orderObj.optString("url_path");
                        }
                        if (download_url != null) {
                            FileDownloader.getInstance(getActivity()).download(getActivity(), download_url, "电子保单下载中...",
                                    policy_num + ".pdf");
                        }
                    } else {
                        String info = obj.optString("data");
                        ToastUtils.show(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Dismissed for every outcome, so the dialog opened in getPolicyDownloadUrl does not
            // stay on screen.
            dismissLoadingDialog();
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mine_policy_go_category:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                // The tab change event is posted 80 ms after MainActivity is started, from the
                // recycler view's queue. A plain EventBus post reaches only subscribers registered
                // at that moment.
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
        // The start and end calls are paired across resume and pause, so the time spent here is
        // recorded under the page name FragmentPolicyValid.
        MobclickAgent.onPageStart("FragmentPolicyValid");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentPolicyValid");
    }
}
