package com.pelberen.activity.mine.discount;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.DiscountHistoryAdapter;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.model.MyDiscountHistoryData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.DiscountRulesDialog;
import com.pelberen.view.dialog.MoreMenuDialog;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券历史记录
 */
public class DiscountHistoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag used for the raw response dumps logged by the handler below.
     */
    private static final String TAG = "4.4.0";

    private SuperRecyclerView mRecyclerView;

    private DiscountHistoryAdapter mAdapter;

    private List<MyDiscountHistoryData.DataBean> mDataList = new ArrayList<>();

    private LinearLayout ll_nodiscount;

    /**
     * Receives the history request result. what == 1000 carries the response string in obj; any
     * other value only shows the network error toast.
     */
    private Handler historyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String response = (String) msg.obj;
                Log.e(TAG, "historyHandler---" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    int status = json.optInt("status");
                    // On any other status the list keeps its previous contents, so the empty view
                    // below reflects the last successful load.
                    if (status == 1000) {
                        MyDiscountHistoryData data = GsonUtils.getInstance().getGson().fromJson(response, MyDiscountHistoryData.class);
                        // The parsed list replaces the field by reference and may be null, which
                        // the next check treats as empty.
                        mDataList = data.getData();
                        mAdapter.setData(mDataList);
                    }
                    // Runs whether or not the status matched, so the empty view always follows the
                    // current value of mDataList.
                    if (mDataList == null || mDataList.size() == 0) {
                        ll_nodiscount.setVisibility(View.VISIBLE);
                    } else {
                        ll_nodiscount.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Reached on success, bad status, network error and JSON failure alike, so the refresh
            // spinner never stays on.
            mRecyclerView.hideMoreProgress();
            mRecyclerView.setRefreshing(false);
            return false;
        }
    });


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTitleBar(String title) {
        // The menu button only gets a listener here; its visibility is left to the layout.
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
        findViewById(R.id.titleBar_back_rightText_rl_menu).setOnClickListener(this);
        TextView tvCenterText = findViewById(R.id.titleBar_back_rightText_tv_centerText);
        findViewById(R.id.title_bar_layout).setBackgroundColor(Color.parseColor("#ffffff"));
        tvCenterText.setText(title);
    }

    /**
     * Sends the same parameters as the coupon list request; only the ApiClient call differs.
     */
    public void getContactsData() {
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        //v9.6 version
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getDiscountHistory(params, historyHandler);
    }

    @Override
    public void initView() {
        // Shares its layout with MyDiscountActivity, so the view ids below must exist in that
        // layout.
        setContentView(R.layout.activity_discount);

        initTitleBar("历史记录");
        ll_nodiscount = findViewById(R.id.activity_discount_ll_nodiscount);
        mRecyclerView = findViewById(R.id.activity_choose_bank_card);
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar);
        mAdapter = new DiscountHistoryAdapter(DiscountHistoryActivity.this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        // The first load is started before the listeners are attached. A pull to refresh repeats
        // the same request.
        getContactsData();

        mAdapter.setOnItemClickListener(new DiscountHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getContactsData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            case R.id.titleBar_back_rightText_rl_menu:
                // From the history screen, the history entry only closes the menu; the rules entry
                // opens the rules dialog.
                MoreMenuDialog menuDialog = new MoreMenuDialog(this);
                menuDialog.show();
                menuDialog.setOnHistoryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuDialog.dismiss();
                    }
                });
                menuDialog.setOnRulesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuDialog.dismiss();
                        DiscountRulesDialog discountRulesDialog = new DiscountRulesDialog(DiscountHistoryActivity.this);
                        discountRulesDialog.show();
                    }
                });


                break;
            default:
                break;
        }
    }

}
