/*
 * Lists the user's policies page by page and handles the three buttons on each row.
 * getMineOrderData and setMineOrderData send list requests whose replies go to invoiceHandler.
 * That handler replaces the list or appends to it, depending on isLoadingMore. A row tap stores
 * position, num_id and pro_num in fields, and the asynchronous steps read them later: the
 * permission callback, downloadPolicy and downLoadUrlHandler. If the user taps another row before
 * a reply arrives, the reply uses the newer values. An electronic-policy download either takes a
 * URL stored on the list item or asks the server for one through getPolicyDownloadUrl.
 */
package com.pelberen.activity.mine.policy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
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

/**
 * The host activity must be NewMinePoilcyActivity: context is cast to it on every request, reply
 * and view tap, and getIsMyPolicy picks the list endpoint and enables the view-policy button.
 */
public class FragmentPolicyAll extends FragmentBase implements View.OnClickListener , PolicyAdapter.ChildClickListener{

    private SuperRecyclerView mRecyclerView;
    private PolicyAdapter mAdapter;
    /**
     * Mirrors the adapter's rows, so a position from onChildClick indexes this list directly;
     * every reply branch updates both together.
     */
    private List<MinePolicyData.DataBean> mDataList = new ArrayList<>();
    /**
     * Page 0 is the first load or a refresh, and no "page" parameter is sent for it; each loadMore
     * raises it to 1, 2 and so on.
     */
    private int mPage = 0;
    private LoadingView loadView;
    /**
     * True after a load-more request and false after a refresh; invoiceHandler appends a reply
     * when true and replaces the list when false.
     */
    private boolean isLoadingMore;
    private String num_id;
    private Activity context;
    private String pro_num;
    /**
     * Row of the last button tap, read later by downloadPolicy once the storage permission is
     * granted.
     */
    private int position;
    /**
     * Set by downloadPolicy; it names the saved PDF and is sent by the general download-URL
     * request.
     */
    private String policy_num = "";

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_pager_policy_all;
    }

    @Override
    public void initView(View view) {
        context = getActivity();
        loadView = new LoadingView(view);
        TextView tv = (TextView) view.findViewById(R.id.tv_mine_policy_go_category);
        tv.setOnClickListener(this);
        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.rv_policy_all);
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar
                , R.color.color_toolbar, R.color.color_toolbar);
        mAdapter = new PolicyAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setChildClickListener(this);
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both fields makes the reply replace the list, starting again from the
                // first page.
                mPage = 0;
                isLoadingMore = false;
                getMineOrderData(mPage, 0);
            }
        });
        mRecyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                isLoadingMore = true;
                loadMore();
            }
        }, 0);

    }

    @Override
    public void initData() {
        // Page 0 and page size 0 mean neither parameter is sent, so the server's defaults apply.
        getMineOrderData(mPage, 0);

    }

    @Override
    public void onChildClick(View view, int position) {
        this.position = position;
        // position must be a valid index into mDataList; the list is kept in step with the
        // adapter's rows.
        if (mDataList.get(position) != null) {
            num_id = mDataList.get(position).getNum_id();
            pro_num = mDataList.get(position).getPro_num();
            switch (view.getId()) {
                case R.id.item_policy_btn_policy://查看保单
                    // The view button acts only when the host is in "my policy" mode.
                    if (((NewMinePoilcyActivity) context).getIsMyPolicy()) {
                        Intent intent = new Intent();
                        // Checks run in order, so exact codes win over prefixes. "106001",
                        // "106002" and "105004" open the love detail screen. "199999" and "200002"
                        // open the group detail screen. Any other "106" code, such as "106005",
                        // opens a web order page built from num_id. All other codes open the
                        // standard detail screen.
                        if (pro_num != null && (pro_num.equals("106001") || pro_num.equals("106002")
                                || pro_num.equals("105004"))) {
                            intent.setClass(getActivity(), MinePolicyLoveDetailActivity.class);
                        } else if (pro_num != null && (pro_num.equals("199999") || pro_num.equals("200002"))) {
                            intent.setClass(getActivity(), MinePolicyGroupDetailActivity.class);
                            intent.putExtra("product_number", pro_num);
                        }else if(pro_num != null && pro_num.startsWith("106")){
                            intent.setClass(getActivity(), MinePolicyWebDetailActivity.class);
                            intent.putExtra("title_name", "订单详情");
                            intent.putExtra("link", "https://m.policy-portal.example/Answern/order_detail?pop=1&num_id=" + num_id);

                        } else {
                            intent.setClass(getActivity(), MinePolicyDetailActivity.class);
                        }
                        // Every branch receives the order number.
                        intent.putExtra("order_number", num_id);
                        startActivity(intent);
                    }
                    break;
                case R.id.item_policy_btn_pay://去支付
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ConfirmOrderActivity.class);
                    intent.putExtra("product_number", pro_num);
                    intent.putExtra("order_number", num_id);
                    startActivity(intent);
                    break;
                case R.id.item_policy_btn_electronic_Policy://电子保单
                    // A null code becomes "", so the equals and startsWith calls in downloadPolicy
                    // cannot throw. An empty code fails every branch there and falls through to
                    // getPolicyDownloadUrl.
                    if (pro_num == null) {
                        pro_num = "";
                    }
                    // downloadPolicy runs only from the permission-granted callback.
                    checkPermission();
                    break;
            }
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The page advances before the request; the reply is appended because isLoadingMore is
        // already true.
        mPage++;
        getMineOrderData(mPage, 0);
    }

    /**
     * 获取我的保单列表
     *
     * @param page
     * @param pagesize
     */
    private void getMineOrderData(int page, int pagesize) {

        // "page" and "pagesize" are sent only when non-zero; for example, mPage 2 sends page "2"
        // and no pagesize. Both endpoints get type "1", and getIsMyPolicy chooses which endpoint
        // is called.
        loadView.show();
        String enstr = UserStore.getEnstr(getActivity());
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("enstr", enstr);
        if (page != 0) {
            paramsMap.put("page", page + "");
        }
        if (pagesize != 0) {
            paramsMap.put("pagesize", pagesize + "");
        }
        paramsMap.put("api_version", "v8_7");
        paramsMap.put("app_version", AppUtils.getVersionName(getActivity()));
        if (((NewMinePoilcyActivity) context).getIsMyPolicy()) {
            paramsMap.put("type","1");
            ApiClient.getInstance().getMyPolicyList(paramsMap, invoiceHandler);
        } else {
            paramsMap.put("type","1");
            ApiClient.getInstance().getPolicyList(paramsMap, invoiceHandler);
        }

    }

    /**
     * The same list request without paging parameters. It leaves mPage and isLoadingMore
     * unchanged, so invoiceHandler still appends or replaces according to the current flag.
     */
    public void setMineOrderData() {

        loadView.show();
        String enstr = UserStore.getEnstr(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(getActivity()));
        if (((NewMinePoilcyActivity) context).getIsMyPolicy()) {
            map.put("type","1");
            ApiClient.getInstance().getMyPolicyList(map, invoiceHandler);
        } else {
            map.put("type","1");
            ApiClient.getInstance().getPolicyList(map, invoiceHandler);
        }
    }

    /**
     * Handles replies to both list requests.
     */
    private Handler invoiceHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String response = (String) msg.obj;
                Logger.e("所有-----" + " = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1000) {
                        // A "data" value that is the literal "[[]]" clears the list even during
                        // load-more.
                        if (!jsonObject.optString("data").equals("[[]]")) {

                            MinePolicyData data =
                                    GsonUtils.getInstance().getGson().fromJson(response, MinePolicyData.class);
                            if (data != null && data.getData().size() > 0) {
                                // When replacing, mDataList becomes the parsed list itself. When
                                // appending, the new items go both into mDataList and to
                                // adapter.addData, so the two stay aligned.
                                if (!isLoadingMore) {
                                    mDataList = data.getData();
                                    mAdapter.setData(mDataList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                                } else {
                                    List<MinePolicyData.DataBean> list = data.getData();
                                    mDataList.addAll(list);
                                    mAdapter.addData(list, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                                }

                            } else {
                                // An empty page during load-more keeps the rows already shown; on
                                // a first load or refresh it clears them.
                                if (!isLoadingMore) {
                                    mDataList = new ArrayList<>();
                                    mAdapter.setData(mDataList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                                }
                            }
                        } else {
                            mDataList = new ArrayList<>();
                            mAdapter.setData(mDataList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                        }
                    } else {
                        // A status other than 1000 shows the server's "data" text and leaves the
                        // list unchanged.
                        ToastUtils.show(jsonObject.optString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                ToastUtils.show( "网络连接错误");

            }
            // Runs after every reply, success or failure.
            mRecyclerView.setRefreshing(false);
            loadView.hide();
            return false;
        }
    });

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_mine_policy_go_category:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                // MainActivity is started first; the event with argument 1 is posted 80 ms later
                // from the recycler view's message queue rather than straight away.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Event.MainItemChangeEvent(1));
                    }
                }, 80);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for external-storage read and write permission, with R.string.call_phone as the
     * explanation text; nothing happens unless it is granted.
     */
    private void checkPermission() {
        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.PermissionCallback() {
            @Override
            public void onGranted() {

                downloadPolicy();
            }
        }, R.string.call_phone, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE
        );
    }

    /**
     * 下载电子保单
     */

    private void downloadPolicy() {

        // position comes from the last onChildClick, so this is the row whose button was tapped.
        policy_num = mDataList.get(position).getPolicy_num();
        //下载电子保单,有的保单是policy_url,有的是pdf_url
        if (null != pro_num && (pro_num.equals("199999") || pro_num.equals("200002"))) {

            Intent intent = new Intent();
            intent.putExtra("order_number", mDataList.get(position).getNum_id());
            intent.setClass(getActivity(), DownloadPolicyActivity.class);
            startActivity(intent);

        } else if (pro_num.startsWith("111") || pro_num.equals("106001") || pro_num.equals("106002")
                || pro_num.equals("106003") || pro_num.equals("106004") || pro_num.equals("106005") || pro_num.equals("106006")
                || pro_num.equals("106007") || pro_num.equals("106008") || pro_num.equals("106009") || pro_num.equals("106010")
                || pro_num.equals("106011") || pro_num.equals("106012") || pro_num.equals("106013") || pro_num.equals("106014")
                || pro_num.equals("106015") || pro_num.equals("106016") || pro_num.equals("106017") || pro_num.equals("106018")
                || pro_num.equals("106019") || pro_num.equals("109001") || pro_num.equals("109002")
                || pro_num.equals("109003") || pro_num.equals("109004")) {

            String policy_url = mDataList.get(position).getPolicy_url();

            // An empty policy_url skips the download without any message.
            if (!TextUtils.isEmpty(policy_url)) {

                FileDownloader.with(getActivity())
                        .download(getActivity(), policy_url, "电子保单下载中...",
                                policy_num + ".pdf");
            }

        } else if (pro_num.equals("105001") || pro_num.equals("105002")
                || pro_num.equals("105003") || pro_num.equals("105004")
                || pro_num.equals("105005") || pro_num.equals("105006")
                || pro_num.equals("105007")) {
            // Codes starting with "105" go to the love-policy endpoint in getPolicyDownloadUrl.
            getPolicyDownloadUrl(num_id, pro_num);

        } else if (pro_num.equals("101004")) {
            /**
             * ali_url 保单下载地址
             */
            String policy_url = mDataList.get(position).getAli_url();

            // Only null is checked here, so an empty ali_url is still passed to the downloader.
            if (policy_url != null) {
                FileDownloader.with(getActivity())
                        .download(getActivity(), policy_url, "电子保单下载中...",
                                policy_num + ".pdf");
            }

        } else if (pro_num.equals("103001") || pro_num.equals("103002") || pro_num.startsWith("110")
               ||pro_num.startsWith("107")) {
            /**
             * pdf_url
             */
            String policy_url = mDataList.get(position).getPdf_url();

            // pdf_url is passed to the downloader with no emptiness check.
            FileDownloader.with(getActivity())
                    .download(getActivity(), policy_url, "电子保单下载中...",
                            policy_num + ".pdf");

        } else if (pro_num.startsWith("101")) {
            /**
             * 101开头的保单下载url
             */
            String policy_url = mDataList.get(position).getPdf_url();

            if(!"".contains("com")){

                policy_url = "https://m.policy-portal.example/" + mDataList.get(position).getPdf_url();

            }

            FileDownloader.with(getActivity())
                    .download(getActivity(), policy_url, "电子保单下载中...",
                            policy_num + ".pdf");

        }else{

            getPolicyDownloadUrl(num_id, pro_num);
        }
    }

    //系统浏览器打开网页
    private void openBrowser(String url) {
        // Hands the URL to whichever activity handles ACTION_VIEW for it; startActivity throws if
        // none can.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 获取电子保单下载链接地址
     */
    private void getPolicyDownloadUrl(String num_id, String pro_num) {

        // The loading dialog shown here is dismissed by downLoadUrlHandler on every outcome. The
        // parameters shadow the num_id and pro_num fields. A "105" code sends num_id to the love
        // endpoint, a "107" code sends num_id to the group endpoint, and any other code sends the
        // policy_num field to the general endpoint.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(context));
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        if(pro_num.startsWith("105")){

            params.put("num_id", num_id);

            ApiClient.getInstance().getLovePolicyDownloadUrl(params, downLoadUrlHandler);
        }else if(pro_num.startsWith("107")){

            params.put("num_id", num_id);
            ApiClient.getInstance().getGroupPolicyDownloadUrl(params, downLoadUrlHandler);

        }else{

            params.put("policy_num",policy_num);

            ApiClient.getInstance().getPolicyDownloadUrl(params, downLoadUrlHandler);

        }


    }

    /**
     * Reads the pro_num field, not the argument passed to getPolicyDownloadUrl, to choose the URL
     * key. A "107" code reads "url"; any other code reads "url_path".
     */
    private Handler downLoadUrlHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String response = (String) msg.obj;
                Logger.e("downLoadUrlHandler-----" + " = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1000) {

                        // getJSONObject throws if "data" is missing or not an object; the catch
                        // prints the stack trace and the dialog is still dismissed.
                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                        String policyUrl;
                        if(pro_num.startsWith("107")){

                            policyUrl = jsonObjectData.optString("url");
                        }else{

                            policyUrl = jsonObjectData.optString("url_path");
                        }

                        if(null != policyUrl){

                            // The file is named after the policy_num of the tapped row.
                            FileDownloader.with(getActivity())
                                    .download(getActivity(),policyUrl,"电子保单下载中...",
                                            policy_num+".pdf");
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
    public void onResume() {
        super.onResume();
        // Page-level analytics, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("FragmentPolicyAll");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentPolicyAll");
    }
}
