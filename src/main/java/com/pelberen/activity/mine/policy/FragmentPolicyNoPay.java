/*
 * Shows the user's policy orders in a paged, pull-to-refresh list, and handles each row's detail,
 * pay and download buttons. Refresh, the first load and load-more all call getMineOrderData, whose
 * reply goes to invoiceHandler; that handler replaces the rows or appends them depending on
 * isLoadingMore. A row tap stores the row's position, num_id and pro_num in fields that the later
 * permission callback, download and server reply all read. A download uses a URL already on the
 * row or asks the server for one, and downLoadUrlHandler turns that reply into a file download.
 * Every request casts the host to NewMinePoilcyActivity and reads getIsMyPolicy to choose the
 * request type and endpoint.
 */
package com.pelberen.activity.mine.policy;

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

public class FragmentPolicyNoPay extends FragmentBase implements View.OnClickListener, PolicyAdapter.ChildClickListener {
    private static final int REQUEST_CODE_PERMISSION_SDCARD = 100;
    private SuperRecyclerView mRecyclerView;

    private Activity context;
    private PolicyAdapter mAdapter;
    /**
     * Holds the same rows as the adapter, because onChildClick and downloadPolicy index it by
     * adapter position. It is replaced on a first load or refresh and appended to on load-more,
     * mirroring setData and addData.
     */
    private List<MinePolicyData.DataBean> mDataList = new ArrayList<>();
    /**
     * Set true by the load-more listener and false by refresh; the initial load sees the default
     * false. invoiceHandler reads it to choose between replacing and appending rows.
     */
    private boolean isLoadingMore;
    private int mPage = 0;  //加载更多使用的，表示页数
    private LoadingView loadView;
    /**
     * Filled in downloadPolicy before any download starts, then used as the PDF file name and as
     * the policy_num request parameter.
     */
    private String policy_num = "";
    /**
     * num_id, pro_num and position are overwritten on every row tap. They are kept so the
     * asynchronous permission callback and server reply act on the row that was tapped.
     */
    private String num_id;
    private String pro_num;
    private int position;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_pager_policy_all;
    }

    @Override
    public void initView(View view) {
        // Kept as an Activity and later cast to NewMinePoilcyActivity for getIsMyPolicy, so the
        // host must be of that type.
        context = getActivity();
        loadView = new LoadingView(view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);

        TextView tv_mine_policy_go_category = (TextView) view.findViewById(R.id.tv_mine_policy_go_category);
        tv_mine_policy_go_category.setOnClickListener(this);
        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.rv_policy_all);
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar);
        mAdapter = new PolicyAdapter(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnChildClickListener(this);

        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to the first page and clears the load-more flag, so the reply
                // replaces the whole list.
                mPage = 0;
                isLoadingMore = false;
                getMineOrderData(mPage, 0);
            }
        });

        mRecyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // Raising the flag before loadMore makes invoiceHandler append the next page
                // instead of replacing the list.
                isLoadingMore = true;
                loadMore();
            }
        }, 0);
    }

    @Override
    public void initData() {
        // First load: mPage is 0 and isLoadingMore is false, so no page parameter is sent and the
        // reply replaces the list.
        getMineOrderData(mPage, 0);
    }

    private Handler invoiceHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // A what of 1000 means a reply with the JSON text in obj; any other value shows a
            // network error toast.
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                com.orhanobut.logger.Logger.e("待支付-----"+" = " + data);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);

                    // A body status other than 1000 shows the body's "data" text as the toast
                    // message.
                    if (jsonObject.optInt("status") == 1000) {
                        // A "data" value of "[[]]" is taken as an empty result before Gson
                        // parsing. It empties the list on a first load or refresh, and leaves the
                        // rows already shown during load-more.
                        if(!jsonObject.optString("data").equals("[[]]")) {
                            MinePolicyData needData = GsonUtils.getInstance().getGson().fromJson(data, MinePolicyData.class);
                            // A null or empty page clears the list on a first load or refresh, but
                            // keeps the shown rows during load-more.
                            if (needData == null || needData.getData().size() <= 0) {
                                if (isLoadingMore == false) {
                                    mDataList = new ArrayList<>();
                                    mAdapter.setData(mDataList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                                }
                            } else {
                                //加载更多时使用
                                if (isLoadingMore == false) {
                                    mDataList = needData.getData();
                                    mAdapter.setData(mDataList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                                } else {
                                    // The new page is appended to both mDataList and the adapter
                                    // so that adapter positions keep matching list indexes.
                                    List<MinePolicyData.DataBean> newData = needData.getData();
                                    mDataList.addAll(newData);
                                    mAdapter.addData(newData, ((NewMinePoilcyActivity) context).getIsMyPolicy());
                                }
                            }
                        }else if (isLoadingMore == false) {
                            mDataList = new ArrayList<>();
                            mAdapter.setData(mDataList, ((NewMinePoilcyActivity) context).getIsMyPolicy());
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
            // Runs after every outcome, including a parse exception, so the refresh spinner and
            // loading view never stay up.
            mRecyclerView.setRefreshing(false);
            loadView.dismiss();
            return false;
        }
    });
    private Handler downLoadUrlHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                com.orhanobut.logger.Logger.d("downLoadUrlHandler----- = "+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    if (jsonObject.optInt("status") == 1000) {
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                        String url_path = "";
                        // Products starting with "107" return the link under "url", and all others
                        // under "url_path". The file is saved as policy_num plus ".pdf".
                        if (pro_num.startsWith("107")){
                            url_path = dataObj.optString("url");
                        }else {
                            url_path = dataObj.optString("url_path");
                        }
                            if (url_path != null) {
                                FileDownloader.with(getActivity()).download(getActivity(), url_path, "电子保单下载中...", policy_num+".pdf");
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
            // Closes the dialog opened by getPolicyDownloadUrl, whether the request succeeded or
            // failed.
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * [点击事件]
     */
    @Override
    public void onChildClick(View view,final int position) {
        // The row fields are stored before the switch, because the download path reads them later
        // from the permission callback.
        this.position = position;
        if (mDataList.get(position) == null) return;
        num_id = mDataList.get(position).getNum_id();
        pro_num = mDataList.get(position).getPro_num();

        switch (view.getId()) {
            case R.id.item_policy_btn_electronic_Policy:
                checkPermission();
                break;
            case R.id.item_policy_btn_policy:
                // The detail button acts only when getIsMyPolicy is true; otherwise the tap does
                // nothing.
                if (((NewMinePoilcyActivity)context).getIsMyPolicy()){

                Intent intent = new Intent();
                // Exact codes are checked before the "106" prefix, so the order matters. "106001"
                // opens the love detail screen, while "106005" opens the web detail screen with
                // num_id appended to the link. "199999" opens the group detail screen with
                // product_number, and any other code opens the plain detail screen. Every case
                // also gets order_number.
                if(pro_num!=null&&(pro_num.equals("106001")||pro_num.equals("106002")||pro_num.equals("105004"))){
                    intent.setClass(getActivity(), MinePolicyLoveDetailActivity.class);
                }else if("199999".equals(pro_num)||"200002".equals(pro_num)){
                        intent.setClass(getActivity(), MinePolicyGroupDetailActivity.class);
                        intent.putExtra("product_number",pro_num);
                }else if(pro_num!=null&&pro_num.startsWith("106")){
                    String url_pop = "https://m.policyshop.example/Answern/order_detail?pop=1&num_id=";
                    intent.setClass(getActivity(), MinePolicyWebDetailActivity.class);
                    intent.putExtra("title_name","订单详情");
                    intent.putExtra("link",url_pop+num_id);
                }else {
                    intent.setClass(getActivity(), MinePolicyDetailActivity.class);
                }
                intent.putExtra("order_number", num_id);
                startActivity(intent);

                }
                break;
            case R.id.item_policy_btn_pay:
                    // Opens order confirmation with the row's product and order numbers, whatever
                    // getIsMyPolicy returns.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ConfirmOrderActivity.class);
                    intent.putExtra("product_number", pro_num);
                intent.putExtra("order_number",num_id);
                    startActivity(intent);
                break;
        }
    }

    private void loadMore() {
        // Example: after a refresh mPage is 0, so the first load-more requests page 1 and the next
        // requests page 2.
        mPage = mPage + 1;
        getMineOrderData(mPage, 0);
    }

    /**
     * [获取用户订单][组装参数]
     */
    private void getMineOrderData(int page, int pagesize) {
        // A page or pagesize of 0 is left out of the request. Every shown caller passes 0 for
        // pagesize, so the server's default page size applies.
        loadView.show();
        String enstr = UserStore.getEnstr(getActivity());
        Map<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("enstr", enstr);
        if(page!=0) paramsMaps.put("page",page+"");
        if(pagesize!=0) paramsMaps.put("pagesize",pagesize+"");
        paramsMaps.put("api_version", "v8_7");
        paramsMaps.put("app_version", AppUtils.getVersionName(getActivity()));
        // "My policy" mode sends type 3 to getMinePolicy, and other mode sends type 5 to
        // getOtherPolicy. Both replies go to invoiceHandler.
        if (((NewMinePoilcyActivity)context).getIsMyPolicy()){
            paramsMaps.put("type", "3");
            ApiClient.getInstance().getMinePolicy(paramsMaps, invoiceHandler);
        }else {
            paramsMaps.put("type", "5");
            ApiClient.getInstance().getOtherPolicy(paramsMaps, invoiceHandler);

        }

    }
    /**
     * Sends the same request as the first page with no page parameter. It leaves mPage and
     * isLoadingMore unchanged, so invoiceHandler replaces or appends according to the flag's
     * current value.
     */
    public void setMineOrderData(){
        loadView.show();
        String enstr = UserStore.getEnstr(getActivity());
        Map<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("enstr", enstr);
        paramsMaps.put("api_version", "v8_7");
        paramsMaps.put("app_version", AppUtils.getVersionName(getActivity()));
        if (((NewMinePoilcyActivity)context).getIsMyPolicy()){
            paramsMaps.put("type", "3");
            ApiClient.getInstance().getMinePolicy(paramsMaps, invoiceHandler);
        }else {
            paramsMaps.put("type", "5");
            ApiClient.getInstance().getOtherPolicy(paramsMaps, invoiceHandler);
        }

    }

    /**
     * Asks the host BaseActivity for external storage write and read permission. downloadPolicy
     * runs only from onGranted, using the row fields stored by onChildClick.
     */
    private void checkPermission() {
        ((BaseActivity)getActivity()).checkPermission(new BaseActivity.PermissionCallback()
        {
            @Override
            public void onGranted()
            {
                downloadPolicy();
            }
        }, R.string.call_phone, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    private void downloadPolicy() {
          // Read first because both the direct downloads and the policy_num request in
          // getPolicyDownloadUrl use it.
          policy_num = mDataList.get(position).getPolicy_num();
          if (pro_num == null) return;
        //下载保单
        if(pro_num!=null&&(pro_num.equals("199999")||pro_num.equals("200002"))){
            Intent intent = new Intent();
            intent.putExtra("order_number", mDataList.get(position).getNum_id());
            intent.setClass(getActivity(), DownloadPolicyActivity.class);
            startActivity(intent);
        } else if (pro_num.startsWith("111") || pro_num.equals("106001") || pro_num.equals("106002") ||
                pro_num.equals("106003") || pro_num.equals("106004") || pro_num.equals("106005") ||
                pro_num.equals("106006") || pro_num.equals("106007") || pro_num.equals("106008") ||
                pro_num.equals("106009") || pro_num.equals("106010") || pro_num.equals("106011") ||
                pro_num.equals("106012") || pro_num.equals("106013") || pro_num.equals("106014") ||
                pro_num.equals("106015") || pro_num.equals("106016") || pro_num.equals("106017") ||
                pro_num.equals("106018") || pro_num.equals("106019") || pro_num.equals("109001") ||
                pro_num.equals("109002") || pro_num.equals("109003") || pro_num.equals("109004")) {
            //使用policy_url直接下载
            String url = mDataList.get(position).getPolicy_url();
            if (url != null) {
                FileDownloader.with(getActivity()).download(getActivity(), url, "电子保单下载中...", policy_num + ".pdf");
            }
        } else if (pro_num.equals("105001") || pro_num.equals("105002") ||
                    pro_num.equals("105003") || pro_num.equals("105004") ||
                    pro_num.equals("105005") || pro_num.equals("105006") ||
                    pro_num.equals("105007" )
                    ) {
            //请求服务器获取下载地址
            getPolicyDownloadUrl(num_id, pro_num);
        } else if (pro_num.equals("101004")) {
            //使用ali_url直接下载
                String ali_url = mDataList.get(position).getAli_url();
                if (ali_url != null) {
                        FileDownloader.with(getActivity()).download(getActivity(), ali_url, "电子保单下载中...", policy_num + ".pdf");
                }
        } else if (pro_num.equals("103001") || pro_num.equals("103002")||pro_num.startsWith("110")||pro_num.startsWith("107")) {
            //直接使用pdf_url下载
            String pdf_url = mDataList.get(position).getPdf_url();
            FileDownloader.with(getActivity()).download(getActivity(), pdf_url, "电子保单下载中...", policy_num + ".pdf");
        } else if (pro_num.startsWith("101")) {    //pdf_url不是完整地址时补全域名
            String fullDonwloadUrl = "";
            String pdf_url = mDataList.get(position).getPdf_url();
            // Example: a pdf_url of "files/a.pdf" has no "com", so the fixed host is put in front
            // of it. A value containing "com" is used unchanged.
            if (pdf_url != null && pdf_url.contains("com")) {
                fullDonwloadUrl = pdf_url;
            } else {
                fullDonwloadUrl = "https://m.policyshop.example/" + pdf_url;
            }
            FileDownloader.with(getActivity()).download(getActivity(), fullDonwloadUrl, "电子保单下载中...", policy_num + ".pdf");
        }
        else {
            getPolicyDownloadUrl(num_id, pro_num);
        }
    }

    /**
     * 获取保单的下载地址，按产品编号发送num_id或policy_num
     */
    private void getPolicyDownloadUrl(String num_id, String product_num) {
        // Dismissed in downLoadUrlHandler when the reply arrives.
        showLoadingDialog();
        Map<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("enstr", UserStore.getEnstr(context));
        paramsMaps.put("api_version", "v8_7");
        paramsMaps.put("app_version", AppUtils.getVersionName(getActivity()));
        // Codes 105001 to 105007 call getPolicyUrlLove with num_id, and a "107" prefix calls
        // getPolicyUrlByNum with num_id. All others send the policy_num field, not a parameter, to
        // getPolicyUrlByPolicyNum.
        if (product_num.equals("105001") || product_num.equals("105002") ||
                product_num.equals("105003")|| product_num.equals("105004")
                ||product_num.equals("105005") || product_num.equals("105006") ||
                product_num.equals("105007" )){
            paramsMaps.put("num_id", num_id);
            ApiClient.getInstance().getPolicyUrlLove(paramsMaps, downLoadUrlHandler);
        }else if (product_num.startsWith("107")){
            paramsMaps.put("num_id", num_id);
            ApiClient.getInstance().getPolicyUrlByNum(paramsMaps, downLoadUrlHandler);
        }else {
            paramsMaps.put("policy_num", policy_num);
            ApiClient.getInstance().getPolicyUrlByPolicyNum(paramsMaps, downLoadUrlHandler);
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the click is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_mine_policy_go_category:
                startActivity(new Intent(getActivity(), MainActivity.class));
                // Posted 80 ms after the MainActivity start request rather than at once.
                // MainItemChangeEvent(1) is sent to EventBus subscribers.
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
        // Umeng page tracking; onPause ends the same page name, so the two calls stay paired.
        MobclickAgent.onPageStart("FragmentPolicyNoPay");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentPolicyNoPay");
    }
}
