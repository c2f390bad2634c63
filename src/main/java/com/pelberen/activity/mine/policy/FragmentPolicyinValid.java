/*
 * Shows a paged, pull-to-refresh list of policies fetched from the server, and sends taps on a
 * row's buttons to a detail screen, a payment screen or an electronic policy download. initView
 * wires the list, adapter and listeners, initData loads the first page, and every list reply
 * arrives in invoiceHandler, which replaces or appends rows according to isLoadingMore. A row tap
 * stores the row index, num_id and pro_num in fields. The download path reads those fields later,
 * after the permission callback and, for some products, after a second server call answered in
 * downLoadUrlHandler. The hosting activity must be a NewMinePoilcyActivity, since its
 * getIsMyPolicy flag picks the request type, the list endpoint and whether the detail button does
 * anything.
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 我的保单未生效页面
 */

public class FragmentPolicyinValid extends FragmentBase implements View.OnClickListener, PolicyAdapter.ChildClickListener {
    private SuperRecyclerView mRecyclerView;
    private PolicyAdapter mAdapter;
    /**
     * Mirrors the rows shown by mAdapter, so a click position indexes the same item here;
     * invoiceHandler replaces it on a first-page load and appends to it on a load-more.
     */
    private List<MinePolicyData.DataBean> mDataList = new ArrayList<>();
    private Activity context;
    /**
     * Zero means the first page: getMineOrderData leaves out the "page" parameter for 0, and
     * loadMore increments this before each further request.
     */
    private int mPage = 0;
    private LoadingView loadView;
    /**
     * Set true by the more listener and false only by pull-to-refresh, so it stays true after a
     * load-more until the next refresh and decides whether invoiceHandler appends or replaces.
     */
    private boolean isLoadingMore;
    /**
     * Copied from the tapped row in onChildClick and read later by downloadPolicy,
     * getPolicyDownloadUrl and downLoadUrlHandler, so a second tap before a download reply
     * overwrites what those steps see.
     */
    private String num_id, pro_num;
    /**
     * Filled by downloadPolicy from the tapped row; used as the request key for the policy-number
     * endpoint and as the saved file name, e.g. "P123" is saved as "P123.pdf".
     */
    private String policy_num = "";
    /**
     * Row index of the last tap, kept so downloadPolicy can still reach the row after the
     * asynchronous permission check.
     */
    private int position;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_pager_policy_all;
    }

    @Override
    public void initView(View v) {
        context = getActivity();
        loadView = new LoadingView(v);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        TextView tv_mine_policy_go_category = (TextView) v.findViewById(R.id.tv_mine_policy_go_category);
        mRecyclerView = (SuperRecyclerView) v.findViewById(R.id.rv_policy_all);
        // The same colour is passed four times, so the refresh spinner does not cycle through
        // colours.
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar,
                R.color.color_toolbar, R.color.color_toolbar);
        mAdapter = new PolicyAdapter(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        tv_mine_policy_go_category.setOnClickListener(this);
        mAdapter.setChildClickListener(this);
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging: the page goes back to 0 and the flag is cleared so
                // the reply replaces the list instead of appending to it.
                mPage = 0;
                isLoadingMore = false;
                getMineOrderData(mPage, 0);
            }
        });
        // The 0 passed below is the threshold argument of setupMoreListener for when onMoreAsked
        // fires.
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
        getMineOrderData(mPage, 0);
    }

    @Override
    public void onChildClick(View view, int position) {
        // Saved for downloadPolicy, which runs only after the permission callback and reads the
        // row again by this index.
        this.position = position;
        Intent intent;
        if (mDataList.get(position) != null) {
            num_id = mDataList.get(position).getNum_id();
            pro_num = mDataList.get(position).getPro_num();
            switch (view.getId()) {
                case R.id.item_policy_btn_policy:
                    // The cast needs the host to be NewMinePoilcyActivity; when its getIsMyPolicy
                    // is false, the detail button does nothing.
                    if (((NewMinePoilcyActivity) context).getIsMyPolicy()) {
                        intent = new Intent();
                        // Branch order matters: "106001" and "106002" match here before the
                        // broader startsWith("106") test below, so "106001" opens the love detail
                        // screen and "106003" opens the web detail screen.
                        if(pro_num!=null&&(pro_num.equals("106001") || pro_num.equals("106002") ||  pro_num.equals("105004"))){
                            intent.setClass(getActivity(), MinePolicyLoveDetailActivity.class);
                        } else if (pro_num != null && (pro_num.equals("199999") || pro_num.equals("200002"))) {
                            intent.setClass(getActivity(), MinePolicyGroupDetailActivity.class);
                            intent.putExtra("product_number", pro_num);
                        } else if (pro_num != null && pro_num.startsWith("106")){
                            intent.setClass(getActivity(), MinePolicyWebDetailActivity.class);
                            intent.putExtra("title_name","订单详情");
                            intent.putExtra("link","https://m.insurance-app.example/Answern/order_detail?pop=1&num_id="+num_id);
                        }else {
                            intent.setClass(getActivity(), MinePolicyDetailActivity.class);
                        }
                        // Every detail target gets the order number, whichever branch chose the
                        // class.
                        intent.putExtra("order_number", num_id);
                        startActivity(intent);
                    }
                    break;
                case R.id.item_policy_btn_pay:
                    intent = new Intent();
                    intent.setClass(getActivity(), ConfirmOrderActivity.class);
                    // Payment is offered for every row, regardless of getIsMyPolicy.
                    intent.putExtra("product_number", pro_num);
                    intent.putExtra("order_number", num_id);
                    startActivity(intent);
                    break;
                case R.id.item_policy_btn_electronic_Policy:
                    // Turns a missing product number into "", so downloadPolicy can call
                    // startsWith and equals on it; "" then matches no listed number and ends in
                    // the final getPolicyDownloadUrl call.
                    if (pro_num == null) {
                        pro_num = "";
                    }
                    checkPermission();
                    break;
            }
        }
    }

    /**
     * The confirm button only dismisses the dialog; nothing else is triggered.
     */
    private void showPromptDialog() {
        final PromptDialog dialog = new PromptDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.download_electronic));
        dialog.show();
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }

    private void loadMore() {
        // The page counter moves forward before the request is sent, and the reply is handled by
        // invoiceHandler in append mode.
        mPage++;
        getMineOrderData(mPage, 0);
    }

    /**
     * Every call in this class passes 0 for page_size, so "pagesize" is left out; page 0 likewise
     * omits "page", leaving the server to pick the first page and its size.
     */
    private void getMineOrderData(int page, int page_size) {
        loadView.show();
        String enstr = UserStore.getEnStr(getActivity());
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", enstr);
        if (page != 0) {
            map.put("page", "" + page);
        }
        if (page_size != 0) {
            map.put("pagesize", "" + page_size);
        }
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        // The policy flag picks both the type value and the endpoint: "5" goes to getPolicyList,
        // "4" to getOtherPolicyList, and both replies go to invoiceHandler.
        if (((NewMinePoilcyActivity) context).getIsMyPolicy()) {
            map.put("type", "5");

            ApiClient.getInstance().getPolicyList(map, invoiceHandler);
        } else {
            map.put("type", "4");

            ApiClient.getInstance().getOtherPolicyList(map, invoiceHandler);
        }
    }

    /**
     * Public reload that sends no page parameter and leaves mPage and isLoadingMore as they are,
     * so invoiceHandler still appends when the last action was a load-more.
     */
    public void setMineOrderData() {
        loadView.show();
        String enstr = UserStore.getEnStr(getActivity());
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", enstr);
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        if (((NewMinePoilcyActivity) context).getIsMyPolicy()) {
            map.put("type", "5");

            ApiClient.getInstance().getPolicyList(map, invoiceHandler);
        } else {
            map.put("type", "4");

            ApiClient.getInstance().getOtherPolicyList(map, invoiceHandler);
        }
    }

    private Handler invoiceHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A what of 1000 marks a delivered reply; any other value is reported as a network
            // error.
            if (msg.what == 1000) {
                String obj = (String) msg.obj;
                com.orhanobut.logger.Logger.e("未生效----- = " + obj);
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    if (jsonObject.optInt("status") == 1000) {
                        // The server sends the literal data value "[[]]" when there are no
                        // policies. Such a reply empties the list on a first-page or refresh
                        // load. During a load-more the current list stays as it is.
                        if (!jsonObject.optString("data").equals("[[]]")) {
                            MinePolicyData data = GsonUtils.getInstance().getGson().fromJson(obj, MinePolicyData.class);
                            // A parsed reply with rows fills the list in replace or append mode;
                            // an empty one clears it only outside a load-more, so an empty last
                            // page leaves the rows already shown.
                            if ((data != null) && data.getData().size() > 0) {
                                if (!isLoadingMore) {
                                    mDataList = data.getData();
                                    mAdapter.setData(mDataList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                                } else {
                                    List<MinePolicyData.DataBean> addList = data.getData();
                                    mDataList.addAll(addList);
                                    mAdapter.addData(addList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                                }
                            } else {
                                if (!isLoadingMore) {
                                    mDataList = new ArrayList<>();
                                    mAdapter.setData(mDataList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                                }
                            }
                        } else if (!isLoadingMore) {
                            List<MinePolicyData.DataBean> addList = new ArrayList<>();
                            mDataList = addList;
                            mAdapter.setData(addList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                        }
                    } else {
                        // On a non-1000 status the "data" field holds the message shown to the
                        // user.
                        ToastUtils.show(jsonObject.optString("data"));
                    }
                } catch (Exception e) {
                    // A parse failure is only printed; the steps below still run, so the spinner
                    // and loading view never stay visible.
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Runs after every reply path, success or failure, so the refresh indicator and
            // loading view both close.
            mRecyclerView.setRefreshing(false);
            loadView.hide();
            return false;
        }
    });

    /**
     * The cast needs the host to be a BaseActivity; the download starts only from onGranted, and
     * nothing runs when storage permission is refused.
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
        // Group product numbers open DownloadPolicyActivity with the order number instead of
        // downloading a file here.
        if (pro_num != null && (pro_num.equals("199999") || pro_num.equals("200002"))) {
            Intent intent = new Intent();
            intent.putExtra("order_number", mDataList.get(position).getNum_id());
            intent.setClass(getActivity(), DownloadPolicyActivity.class);
            startActivity(intent);
            return;
        }
        policy_num = mDataList.get(position).getPolicy_num();
        // The tests run in this order: the listed 111/106/109 numbers use the row's policy_url,
        // 105001–105007 ask the server, 101004 uses ali_url, 103001/103002 and 110/107 prefixes
        // use pdf_url, other 101 prefixes build a URL from pdf_url, and anything else asks the
        // server. Because 101004 is checked before the general 101 prefix, it always takes the
        // ali_url path.
        if (pro_num.startsWith("111") || pro_num.equals("106001") || pro_num.equals("106002")
                || pro_num.equals("106003") || pro_num.equals("106004") || pro_num.equals("106005")
                || pro_num.equals("106006") || pro_num.equals("106007") || pro_num.equals("106008")
                || pro_num.equals("106009") || pro_num.equals("106010") || pro_num.equals("106011")
                || pro_num.equals("106012") || pro_num.equals("106013") || pro_num.equals("106014")
                || pro_num.equals("106015") || pro_num.equals("106016") || pro_num.equals("106017")
                || pro_num.equals("106018") || pro_num.equals("106019") || pro_num.equals("109001")
                || pro_num.equals("109002") || pro_num.equals("109003") || pro_num.equals("109004")) {
            String url = mDataList.get(position).getPolicy_url();
            if (url != null) {
                // A row without a policy_url produces no download and no message.
                FileDownloader.getInstance(getActivity()).download(getActivity(), url, "电子保单下载中...", policy_num + ".pdf");
            }
        } else if (pro_num.equals("105001") || pro_num.equals("105002") || pro_num.equals("105003") || pro_num.equals("105004") || pro_num.equals("105005")
                || pro_num.equals("105006") || pro_num.equals("105007")) {
            getPolicyDownloadUrl(num_id, pro_num);
        } else if (pro_num.equals("101004")) {
            String orderUrl = mDataList.get(position).getAli_url();
            if (orderUrl != null) {
                FileDownloader.getInstance(getActivity()).download(getActivity(), orderUrl, "电子保单下载中...", policy_num + ".pdf");
            }
        } else if (pro_num.equals("103001") || pro_num.equals("103002") ||
                pro_num.startsWith("110") || pro_num.startsWith("107")) {
            String url = mDataList.get(position).getPdf_url();
            FileDownloader.getInstance(getActivity()).download(getActivity(), url, "电子保单下载中...", policy_num + ".pdf");
        } else {
            if (pro_num.startsWith("101")) {
                // Builds the address from pdf_url with the fixed host in this expression.
                String url = ("".contains("com") ? mDataList.get(position).getPdf_url() : "https://m.insurance-app.example/" + mDataList.get(position).getPdf_url());
                FileDownloader.getInstance(getActivity()).download(getActivity(), url, "电子保单下载中...", policy_num + ".pdf");
            } else {
                getPolicyDownloadUrl(num_id, pro_num);
            }
        }
    }

    /**
     * 获取保单pdf下载地址
     */
    private void getPolicyDownloadUrl(String orderNumber, String product_number) {
        // Opens the loading dialog, which downLoadUrlHandler closes after every reply.
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", UserStore.getEnStr(context));
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        // The endpoint matches the product: 105001–105007 and 107 prefixes are looked up by
        // num_id, and anything else by the policy_num field that downloadPolicy set before this
        // call.
        if (product_number.equals("105001") || product_number.equals("105002") || product_number.equals("105003") || product_number.equals("105004") || product_number.equals("105005")
                || product_number.equals("105006") || product_number.equals("105007")) {
            map.put("num_id", orderNumber);
            ApiClient.getInstance().getPolicyPdfUrl(map, downLoadUrlHandler);
        } else if (product_number.startsWith("107")) {
            map.put("num_id", orderNumber);
            ApiClient.getInstance().getPolicyUrlByNumId(map, downLoadUrlHandler);
        } else {
            map.put("policy_num", policy_num);
            ApiClient.getInstance().getPolicyUrlByPolicyNum(map, downLoadUrlHandler);
        }
    }

    /**
     * Turns the address reply from getPolicyDownloadUrl into a download, saved as policy_num plus
     * ".pdf".
     */
    private Handler downLoadUrlHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String obj = (String) msg.obj;
                com.orhanobut.logger.Logger.e("downLoadUrlHandler----- = " + obj);
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    if (jsonObject.optInt("status") == 1000) {
                        // getJSONObject throws when "data" is not an object; the catch below
                        // prints it and the dialog is still closed.
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        String url;
                        // The key follows the endpoint chosen in getPolicyDownloadUrl: the num_id
                        // lookup for 107 products answers in "url", the others in "url_path".
                        if (pro_num.startsWith("107")) {
                            url = jsonData.optString("url");
                        } else {
                            url = jsonData.optString("url_path");
                        }
                        if (url != null) {
                            FileDownloader.getInstance(getActivity()).download(getActivity(), url, "电子保单下载中...", policy_num + ".pdf");
                        }
                    } else {
                        ToastUtils.show(jsonObject.optString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the analytics agent before the button's own handling.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_mine_policy_go_category:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                // The tab-change event is posted 80 ms after startActivity returns, not at once,
                // and carries 1 to MainItemChangeEvent.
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
        // Pairs with onPageEnd in onPause; both use the same page name so the analytics page
        // session opens and closes as a matching pair.
        MobclickAgent.onPageStart("FragmentPolicyValid");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentPolicyValid");
    }
}
