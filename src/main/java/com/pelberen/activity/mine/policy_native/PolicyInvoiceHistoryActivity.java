/*
 * Shows the user's past invoice requests. initView builds the list and its row-click listener;
 * initData posts the stored enstr once and fills the list from the reply, or shows the empty view
 * when there is nothing. Tapping a row opens PolicyQuickCreatActivity on that request's detail_url
 * with back_type -1.
 */
package com.pelberen.activity.mine.policy_native;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy_native.adapter.PolicyInvoiceHistoryAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.PolicyInvoiceHistoryBean;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保单发票历史
 */

public class PolicyInvoiceHistoryActivity extends BaseActivity implements View.OnClickListener {

    private View ll_empty;
    private PolicyInvoiceHistoryAdapter mHistoryAdapter;
    /**
     * Refilled in place from the reply and passed to the adapter; row clicks read entries back
     * from it by position.
     */
    private ArrayList<PolicyInvoiceHistoryBean.DataBean> mHistoryList = new ArrayList<>();

    /**
     * Uses mHistoryAdapter and ll_empty, so it relies on initView having run first.
     */
    @Override
    public void initData() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this.getApplicationContext()));
        // only the keys are logged, the values carry the user's token
        Logger.d("params = " + params.keySet().toString());
        HttpUtils.post("https://newapi.shop.example/v9_6/order/invoice_history", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean flag) {
                // Dismissed first, so the dialog closes whether or not the request succeeded.
                dismissLoadingDialog();
                Logger.d("获取保单开票历史 = " + obj.toString());
                if (flag) {
                    try {
                        JSONObject json = new JSONObject((String) obj);
                        if (json.optInt("status") == 1000) {
                            PolicyInvoiceHistoryBean bean = GsonUtils.getInstance().getGson().fromJson((String) obj, PolicyInvoiceHistoryBean.class);
                            // A null or empty data array shows the empty view and leaves the list
                            // as it was; only a non-empty array replaces its contents.
                            if (bean.getData() != null) {
                                if (bean.getData().size() > 0) {
                                    mHistoryList.clear();
                                    mHistoryList.addAll(bean.getData());
                                    mHistoryAdapter.notifyDataSetChanged();
                                    ll_empty.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Any status other than 1000 toasts the server's data text; a failed
                            // request (flag false) shows nothing beyond closing the dialog.
                            ToastUtils.show("" + json.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_policy_invoice_history);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_back_title_name)).setText("历史申请");
        ll_empty = findViewById(R.id.apply_empty);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_policy_rv_divider));
        mRecyclerView.addItemDecoration(mDividerItemDecoration);

        mHistoryAdapter = new PolicyInvoiceHistoryAdapter(R.layout.item_policy_invoice_history, mHistoryList);
        mRecyclerView.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setListener(new PolicyInvoiceHistoryAdapter.OnInvoiceClickListener() {
            @Override
            public void onInvoiceClick(int position) {
                // The position comes from the adapter and indexes mHistoryList directly.
                PolicyInvoiceHistoryBean.DataBean dataBean = mHistoryList.get(position);
                String detail_url = dataBean.getDetail_url();
                Intent intent = new Intent(PolicyInvoiceHistoryActivity.this, PolicyQuickCreatActivity.class);
                intent.putExtra("linkUrl", detail_url);
                intent.putExtra("back_type", -1);
                startActivity(intent);
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
        }
    }

}
