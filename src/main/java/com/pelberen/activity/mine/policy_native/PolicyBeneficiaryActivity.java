/*
 * Loads the beneficiaries of one policy and lists them. The policy id comes from the intent's
 * "num_id" extra, and the user's enstr value comes from UserStore; both are sent as request
 * parameters. The adapter starts with no data. The request callback either hands it a non-empty
 * list through setNewData or shows a toast.
 */
package com.pelberen.activity.mine.policy_native;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy_native.adapter.PolicyBnenficiaryAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.PolicyBenificBean;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 原生 受益人
 */
public class PolicyBeneficiaryActivity extends BaseActivity{

    private PolicyBnenficiaryAdapter mAdapter;
    /**
     * Read from the "num_id" intent extra in initView and sent with the request.
     */
    private String num_id;

    /**
     * 功能描述: 获取受益人
     */
    private void getBeneficList() {
        // The dialog shown here is dismissed at the top of the callback, before state is checked,
        // so it closes on failure too.
        showLoadingDialog();
        Map<String,String> map = new HashMap<>();
        // The stored enstr for the current user goes with each request next to the policy id.
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("num_id",num_id);
        com.orhanobut.logger.Logger.d("params = " + map.toString());

        HttpUtils.request("https://newapi.insurance-app.example/v9_6/Order/getBeneficiary", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean state) {
                dismissLoadingDialog();
                com.orhanobut.logger.Logger.d("受益人 = " + object.toString());

                if (state) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        // Only status 1000 is parsed into PolicyBenificBean; any other status
                        // toasts the body's "data" text.
                        if (jsonObject.optInt("status") == 1000) {
                            Gson gson = GsonUtils.getInstance().getGson();
                            PolicyBenificBean bean = gson.fromJson((String) object,PolicyBenificBean.class);
                            List<PolicyBenificBean.DataBean> list = bean.getData();

                            // A null or empty list produces a "暂无数据" toast and leaves the
                            // adapter's current data in place.
                            if (null == list || list.size() == 0){
                                ToastUtils.show("暂无数据");
                            }else{
                                // setNewData replaces the adapter's data with this list. No
                                // separate list is kept in the activity.
                                mAdapter.setNewData(list);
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
        getBeneficList();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_policy_beneficiary);

        num_id = getIntent().getStringExtra("num_id");

        findViewById(R.id.rl_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView)findViewById(R.id.tv_back_title_name)).setText("受益人");

        RecyclerView recyclerView = findViewById(R.id.rv_policy_beneficiary);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built with null data; the only rows it ever shows are those passed later through
        // setNewData.
        mAdapter = new PolicyBnenficiaryAdapter(R.layout.item_rv_policy_beneficiary_list,null);
        recyclerView.setAdapter(mAdapter);

    }
}
