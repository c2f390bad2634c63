/*
 * Shows the list of the user's frozen coin records. initView binds the views and attaches an
 * adapter over the list field. initData calls GetData, which posts the request and, on status
 * 1000, puts the parsed records into the adapter; any other status shows the response's "data"
 * text. The back button finishes the activity.
 */
package com.pelberen.activity.mine.integral;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.BgbFreeZingAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.BgbFreezingData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.MaxRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Bgb_FreeZingActivity extends BaseActivity {


    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.RecyclerView)
    MaxRecyclerView RecyclerView;
    /**
     * Built in initView over list; GetData replaces its data on success.
     */
    private BgbFreeZingAdapter mAdapter;

    /**
     * Bound to the title-bar back area; closing is the only action.
     */
    @OnClick(R.id.rl_title_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void initData() {
        GetData();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_bgb__free_zing);
        ButterKnife.bind(this);
        tvBackTitleName.setText("冻结中的白鸽币");

        // With nested scrolling off, the list does not scroll separately from its parent.
        RecyclerView.setNestedScrollingEnabled(false);
        RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // list is set where it is declared, so it is an empty, non-null list before initView runs.
        mAdapter = new BgbFreeZingAdapter(R.layout.item_recycler_bgb_freezing, list);
        RecyclerView.setAdapter(mAdapter);


    }


    // 请求白鸽币冻结明细
    private void GetData() {
        showLoadingDialog();
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("platform", "2");
        stringStringMap.put("api_version", "v9_6");
        stringStringMap.put("app_version", AppUtils.getVersionName(this));
        stringStringMap.put("enstr", UserStore.getEnstr(getApplicationContext()));
        // Sends platform "2", the API version, the app version name and the user's enstr.
        HttpUtils.request("https://newapi.insurer.example/v9_6/integralDetail/frozen_detail", new DataCallback() {


            @Override
            public void dataCallback(Object object, boolean flag) {
                dismissLoadingDialog();
                // Logs the raw response before flag is checked.
                com.orhanobut.logger.Logger.d("白鸽币冻结明细", (String) object);
                if (flag) {
                    try {
                        JSONObject result = new JSONObject((String) object);
                        if (result.optInt("status") == 1000) {
                            BgbFreezingData bgbFreezingData = GsonUtils.getInstance().getGson().fromJson((String) object, BgbFreezingData.class);
                            mAdapter.setNewData(bgbFreezingData.getData());
                        } else {
                            ToastUtils.show(result.optString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        }, stringStringMap);

    }

    /**
     * Starting data for the adapter. setNewData on success hands the adapter the parsed records in
     * its place.
     */
    List<BgbFreezingData.DataBean> list = new ArrayList<>();
}
