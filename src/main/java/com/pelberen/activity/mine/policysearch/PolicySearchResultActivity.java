/*
 * Shows the policy search results passed in the "data" intent extra and handles three buttons on
 * each row: view the policy, save the electronic policy as a PDF, or go to order confirmation.
 * onChildClick stores the clicked row's position, num_id, policy_num and pro_num in fields. The
 * download path then reads those fields later, after the storage permission callback and sometimes
 * after a network reply. So onChildClick must run before downloadPolicy or downLoadUrlHandler.
 * Depending on pro_num, the PDF comes straight from a URL on the row, from a separate download
 * screen, or from a server lookup whose reply arrives in downLoadUrlHandler.
 */
package com.pelberen.activity.mine.policysearch;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy.DownloadPolicyActivity;
import com.pelberen.activity.mine.policy.MinePolicyDetailActivity;
import com.pelberen.activity.mine.policy.MinePolicyGroupDetailActivity;
import com.pelberen.activity.mine.policy.MinePolicyLoveDetailActivity;
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.model.PolicySearchData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.FileDownloader;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 保单查询结果页面
 */

public class PolicySearchResultActivity extends BaseActivity implements PolicySearchAdapter.OnChildClickListener {
    private static final int REQUEST_CODE_PERMISSION_SDCARD = 100;
    private static final String TAG = "3.0.0";
    private RecyclerView mRecyclerView;
    private PolicySearchAdapter mAdapter;
    /**
     * Starts as an empty list so the size check in initView works when no "data" extra arrives.
     * Otherwise it is replaced by the parsed list, which is also the list handed to the adapter,
     * so adapter positions index into it.
     */
    private List<PolicySearchData.DataEntity> mDataList = new ArrayList<>();
    /**
     * Index of the last clicked row. downloadPolicy reads the row again by this index once
     * permission is granted.
     */
    private int position;
    private Context context;
    private String num_id;
    /**
     * Used both as the PDF file name and as the request parameter in getPolicyDownloadUrl. It is
     * set in onChildClick and again in downloadPolicy.
     */
    private String policy_num = "";
    /**
     * May be null. It chooses the detail screen in onChildClick and the download route in
     * downloadPolicy and getPolicyDownloadUrl.
     */
    private String pro_num;//产品id

    @Override
    public void initView() {
        setContentView(R.layout.activity_policy_search_result);
        context = PolicySearchResultActivity.this;
        MobclickAgent.onEvent(this, "Policy_inquiry");
        Intent intent = getIntent();
        // Without the extra the list stays empty and the adapter is given no data.
        if (intent.getStringExtra("data") != null) {
            String json = intent.getStringExtra("data");
            mDataList = GsonUtils.getInstance().getGson().fromJson(json, PolicySearchData.class).getData();
        }
        mRecyclerView = (RecyclerView) this.findViewById(R.id.activity_policy_search_rv);
        mAdapter = new PolicySearchAdapter(PolicySearchResultActivity.this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        //展示数据
        if (mDataList.size() > 0) {
            mAdapter.setData(mDataList);
        }
        mAdapter.setOnChildClickListener(this);
    }

    @Override
    public void initData() {
        initTitle("查询结果");
    }

    @Override
    public void onChildClick(View v, int p) {
        // p comes from the adapter, which shows this same list, so it indexes mDataList directly.
        PolicySearchData.DataEntity dataEntity = mDataList.get(p);
        if (dataEntity == null) {
            return;
        }
        // The row's values are cached before the switch because the download branch finishes
        // later, through the permission callback and possibly the network handler.
        position = p;
        num_id = dataEntity.getNum_id();
        policy_num = dataEntity.getPolicy_num();
        pro_num = dataEntity.getPro_num();
        switch (v.getId()) {
            case R.id.item_policy_btn_policy:
                //查看保单
                Intent intent = new Intent();
                // Three product numbers open the love-detail screen and "199999" opens the group
                // screen. Every other value, including null, falls through to the general detail
                // screen, because each comparison here is null-safe.
                if (pro_num != null && (pro_num.equals("106001") || pro_num.equals("106002") || pro_num.equals("105004"))) {
                    //爱心互助
                    intent.setClass(this, MinePolicyLoveDetailActivity.class);
                } else if ("199999".equals(pro_num)) {
                    //团险
                    intent.setClass(this, MinePolicyGroupDetailActivity.class);
                } else {
                    //其他
                    intent.setClass(this, MinePolicyDetailActivity.class);
                }
                // All three detail screens receive num_id under the same "order_number" key.
                intent.putExtra("order_number", num_id);
                startActivity(intent);
                break;
            case R.id.item_policy_btn_electronic_Policy:
                //保存电子保单到本地
                checkPermission();
                break;
            case R.id.item_policy_btn_pay:
                //跳确认订单
                Intent intent_pay = new Intent();
                intent_pay.setClass(this, ConfirmOrderActivity.class);
                // The confirmation screen gets the product number and the order number of the
                // clicked row.
                intent_pay.putExtra("product_number", pro_num);
                intent_pay.putExtra("order_number", num_id);
                startActivity(intent_pay);
                break;
        }
    }

    /**
     * 申请存储权限，通过后下载保单
     */
    private void checkPermission() {
        // Uses the BaseActivity permission helper. downloadPolicy runs only from onGranted, so a
        // denied permission ends the flow here.
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                downloadPolicy();
            }
        }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 下载保单
     */
    private void downloadPolicy() {
        // Branch order matters: "199999" is tested first, then null, then the explicit lists, then
        // the "110" and "107" prefixes, and anything left asks the server. For example, "105004"
        // reaches the by-num_id server lookup, while "110123" downloads policy_url through the
        // prefix branch.
        policy_num = mDataList.get(this.position).getPolicy_num();
        if (pro_num != null && pro_num.equals("199999")) {
            //团险
            Intent intent = new Intent();
            intent.putExtra("order_number", mDataList.get(this.position).getNum_id());
            intent.setClass(this, DownloadPolicyActivity.class);
            startActivity(intent);
        } else if (pro_num == null) {
            // With a null pro_num, getPolicyDownloadUrl takes its policy_num branch, because its
            // num_id branch requires a non-null product number.
            getPolicyDownloadUrl(num_id, pro_num);
        } else if (pro_num.equals("111002") ||
                pro_num.equals("111001") ||
                pro_num.equals("106003") ||
                pro_num.equals("106004") ||
                pro_num.equals("106005") ||
                pro_num.equals("106001") ||
                pro_num.equals("106002") ||
                pro_num.equals("106006") ||
                pro_num.equals("106007") ||
                pro_num.equals("106008") ||
                pro_num.equals("106009") ||
                pro_num.equals("106010") ||
                pro_num.equals("106011") ||
                pro_num.equals("106012") ||
                pro_num.equals("106013") ||
                pro_num.equals("106014") ||
                pro_num.equals("106015") ||
                pro_num.equals("106016") ||
                pro_num.equals("106017") ||
                pro_num.equals("106018") ||
                pro_num.equals("106019") ||
                pro_num.equals("109001") ||
                pro_num.equals("109002") ||
                pro_num.equals("109003") ||
                pro_num.equals("109004")) {
            //有线上保单
            String policy_url = mDataList.get(this.position).getPolicy_url();
            // An empty policy_url skips the download without any message to the user.
            if (!TextUtils.isEmpty(policy_url)) {
                // The saved file is named after the policy number, so policy_num "P123" becomes
                // "P123.pdf".
                FileDownloader.getInstance(this).download(this, policy_url, "电子保单下载中...", policy_num + ".pdf");
            }
        } else if (pro_num.equals("105001") ||
                pro_num.equals("105002") ||
                pro_num.equals("105003") ||
                pro_num.equals("105004") ||
                pro_num.equals("105005") ||
                pro_num.equals("105006") ||
                pro_num.equals("105007")) {
            // These seven codes are the same set that getPolicyDownloadUrl checks, so they are
            // looked up by num_id rather than by policy_num.
            getPolicyDownloadUrl(num_id, pro_num);
        } else if (pro_num.equals("101004")) {
            String ali_url = mDataList.get(this.position).getAli_url();
            if (ali_url != null) {
                FileDownloader.getInstance(this).download(this, ali_url, "电子保单下载中...", policy_num + ".pdf");
            }
        } else if (pro_num.equals("103001") ||
                pro_num.equals("103002") ||
                pro_num.startsWith("110") ||
                pro_num.startsWith("107")) {
            String policy_url = mDataList.get(this.position).getPolicy_url();
            // Downloads the row's policy_url directly, with no emptiness check in this branch.
            FileDownloader.getInstance(this).download(this, policy_url, "电子保单下载中...", policy_num + ".pdf");

        } else {
            getPolicyDownloadUrl(num_id, pro_num);
        }
    }

    /**
     * 获取电子保单下载地址
     */
    private void getPolicyDownloadUrl(String num_id, String pro_num) {
        //展示加载框
        showLoadingDialog();
        // The loading dialog shown above is dismissed in downLoadUrlHandler for every outcome, so
        // each call here is matched by one dismissal there.
        Map<String, String> param = new HashMap<>();
        param.put("enstr", UserStore.getEnstr(context));
        param.put("api_version", "v8_7");
        param.put("app_version", AppUtils.getVersionName(PolicySearchResultActivity.this));
        // For the seven 105 codes, num_id is sent to the by-num-id endpoint. All other cases send
        // the policy_num field, and the num_id parameter is not used.
        if (pro_num != null && (pro_num.equals("105001") ||
                pro_num.equals("105002") ||
                pro_num.equals("105003") ||
                pro_num.equals("105004") ||
                pro_num.equals("105005") ||
                pro_num.equals("105006") ||
                pro_num.equals("105007"))) {
            param.put("num_id", num_id);
            ApiClient.getInstance().requestPolicyDownloadUrlByNumId(param, downLoadUrlHandler);
        } else {
            param.put("policy_num", policy_num);
            ApiClient.getInstance().requestPolicyDownloadUrl(param, downLoadUrlHandler);
        }
    }

    //电子保单HttpUtils回调
    private Handler downLoadUrlHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1000 is treated as a delivered response whose body is in obj. Any other value
            // shows a network error toast.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Log.d(TAG, "downLoadUrlHandler----- = " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A server status of 1000 leads to data.url_path. Otherwise the "data" field
                    // is shown as the toast text.
                    if (jsonObject.optInt("status") == 1000) {
                        jsonObject = jsonObject.getJSONObject("data");
                        String url = jsonObject.optString("url_path");
                        if (url != null) {
                            // policy_num is read when the reply arrives, not when the request was
                            // sent, so it names the file after whichever row was handled last.
                            FileDownloader.getInstance(PolicySearchResultActivity.this).download(PolicySearchResultActivity.this, url, "电子保单下载中...", policy_num + ".pdf");
                        }
                    } else {
                        ToastUtils.show(jsonObject.optString("data"));
                    }
                } catch (Exception e) {
                    // Parse errors are only printed. Execution still reaches the dialog dismissal
                    // below.
                    e.printStackTrace();
                }

            } else {
                ToastUtils.show("网络连接错误");
            }
            //取消加载框
            dismissLoadingDialog();
            // Returning false lets Handler also call its own handleMessage after this callback.
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume call so the analytics session time covers only the foreground
        // period.
        MobclickAgent.onPause(this);
    }
}
