/*
 * Shows the insurance clauses for one product and opens a tapped clause's document in a PDF
 * viewer. The product number comes from the launching intent and is the only parameter of the
 * clause request. The request callback refills mList, the list that was handed to the adapter, and
 * notifies the adapter. The item click handler reads entries from that same list by position. The
 * back button in the title bar closes the screen.
 */
package com.pelberen.activity.mine.policy_native;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy_native.adapter.InsuranceClauseAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.InsuranceClauseBean;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.pdf.PdfViewer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 原生保险条款
 */
public class InsuranceClauseActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Taken from the "pro_num" intent extra in initView and sent as the request's only parameter;
     * it is null when the extra is absent.
     */
    private String pro_num;
    /**
     * Cleared and refilled in place and never reassigned, so the adapter's list reference and the
     * click handler's position lookups stay on the same object.
     */
    private ArrayList<InsuranceClauseBean.DataBean> mList = new ArrayList<>();
    private InsuranceClauseAdapter mAdapter;


    /**
     * 功能描述: 获取保险条款数据
     */
    private void getInsuranceClause() {
        Map<String,String> map = new HashMap<>();
        map.put("pro_num",pro_num);

        // Every response arrives through this callback; when state is false nothing is shown or
        // changed apart from dismissing the dialog.
        HttpUtils.request("https://newapi.insurance-app.example/v9_6/order/insurance_clause", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean state) {
                // The loading dialog is dismissed on every response, whether it succeeded or not.
                dismissLoadingDialog();
                com.orhanobut.logger.Logger.d("保单详情 = " + object.toString());

                if (state) {
                    try {
                        // The payload is cast to String and parsed once just to read the status; a
                        // JSONException is only printed.
                        JSONObject jsonObject = new JSONObject((String) object);
                        // Only status 1000 is mapped into beans; any other status shows the body's
                        // "data" field as a toast, and optString gives "" when that field is
                        // missing.
                        if (jsonObject.optInt("status") == 1000) {
                            Gson gson = GsonUtils.getInstance().getGson();
                            InsuranceClauseBean clause = gson.fromJson((String) object, InsuranceClauseBean.class);
                            List<InsuranceClauseBean.DataBean> list = clause.getData();
                            // An empty result keeps whatever mList already held, so a reload that
                            // returns nothing leaves the old clauses visible.
                            if (list.size() > 0) {
                                mList.clear();
                                mList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.show("" + jsonObject.optString("data"));
                        }


                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                }
            }
        }, map);
    }

    @Override
    public void initData() {
        getInsuranceClause();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_insurance_clause);

        pro_num = getIntent().getStringExtra("pro_num");

        findViewById(R.id.rl_title_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_back_title_name)).setText("保险条款");

        RecyclerView recyclerView = ((RecyclerView) findViewById(R.id.recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new InsuranceClauseAdapter(R.layout.item_policy_insurance_clause_rv,mList);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setListener(new InsuranceClauseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The position is used as an index into mList, the list the adapter was built
                // from.
                InsuranceClauseBean.DataBean dataBean = mList.get(position);

                String url = dataBean.getUrl();
                final String name = dataBean.getName();

                // Taps on clauses whose url is empty do nothing.
                if (!StringUtils.isEmpty(url)){
                    String lastUrl=url;
                    // 相对地址补全为完整地址
                    if (!url.startsWith("http")){
                        // For example, a url of "/docs/a.pdf" gets the fixed host prepended. Any
                        // url beginning with "http", which includes "https", is used unchanged.
                        lastUrl = "https://m.insurance-app-dev.example" + url;
                    }
                    // A final copy is needed so the anonymous permission callback can capture the
                    // resolved address.
                    final String fullUrl = lastUrl;

                    // The viewer opens only after external storage read and write permissions are
                    // granted; nothing here handles a denial.
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {

                            new PdfViewer(InsuranceClauseActivity.this,fullUrl,name,1);
                        }
                    },R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener.
        switch (v.getId()){
            case R.id.rl_title_back:
                finish();
                break;
        }
    }
}
