/*
 * Lists the user's current discount coupons and measures how long the screen stays visible.
 * initView builds the views and an adapter seeded with the channel_key extra. initData requests
 * the list and sets up pull-to-refresh, and myDiscountHandler parses the reply, fills the adapter
 * and switches between the list and the empty panel. Two tab labels swap a fragment in fl_content,
 * recolour the tab bar and rerun initData. onStart records the entry time, and onPause reports the
 * elapsed whole seconds to EventTracker.
 */
package com.pelberen.activity.mine.discount;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.DiscountAdapter;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.fragment.discount.DiscountFragment;
import com.pelberen.fragment.discount.ServiceFragment;
import com.pelberen.model.MyDiscountData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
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

/*
	我的优惠券
 */
public class MyDiscountActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "4.4.0";

    private SuperRecyclerView mRecyclerView;

    private DiscountAdapter mAdapter;

    /**
     * Replaced only when a successful reply carries a non-empty list. An empty reply hides the
     * list but leaves the previous data in the adapter.
     */
    private List<MyDiscountData.DataBean> mDataList = new ArrayList<>();

    private LinearLayout ll_nodiscount;

    /**
     * Kept as a field because the tabs change its visibility: visible on the coupon tab, gone on
     * the service tab.
     */
    private RelativeLayout menuRight;

    private TextView tv_discount;
    private TextView tv_service;
    private View line_discount;
    private View line_service;

    /**
     * Each fragment is created on the first selection of its tab and reused after that through
     * hide and show, so it is added to fl_content at most once.
     */
    private DiscountFragment discountFragment;
    private ServiceFragment serviceFragment;

    /**
     * Bound to the main looper because it is built during construction on the main thread. When
     * what is 1000, msg.obj must be the response string.
     */
    private Handler myDiscountHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String response = (String) msg.obj;
                Log.e(TAG, "myDiscountHandler---" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    int status = json.optInt("status");
                    // Any status other than 1000 changes neither the list nor its visibility.
                    if (status == 1000) {

                        MyDiscountData data = GsonUtils.getInstance().getGson().fromJson(response, MyDiscountData.class);
                        // A null or empty data array counts as no coupons, so the list is hidden
                        // and the empty panel shown instead of an empty list.
                        if (data.getData() == null || data.getData().size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            ll_nodiscount.setVisibility(View.VISIBLE);
                        } else {
                            mDataList = data.getData();
                            mAdapter.setData(mDataList);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            ll_nodiscount.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the spinners below still stop.
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Runs on every path, so neither the first-load progress view nor the swipe spinner
            // stays on.
            mRecyclerView.hideProgress();
            mRecyclerView.setRefreshing(false);
            return false;
        }
    });

    /**
     * enterTime is set in onStart and read in onPause. outTime records the moment of the pause.
     */
    private long enterTime, outTime;

    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        // Durations under one second are reported as 1, and longer ones are truncated to whole
        // seconds: 450 ms gives 1 and 2999 ms gives 2. enterTime is set only in onStart, so a
        // pause and resume without a stop leaves it unchanged. The next pause then reports the
        // time since the last start.
        long allTime = System.currentTimeMillis() - enterTime;
        long time = 0;
        if (allTime < 1000) {
            time = 1;
        } else {
            time = allTime / 1000;
        }
        // The seconds value is sent as a string.
        EventTracker.onEvent(this, "exposure", "coupons_list_enter", time + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        enterTime = System.currentTimeMillis();
    }

    /**
     * Makes the menu button visible and keeps it in a field so the tab handlers can show or hide
     * it.
     */
    private void initTitleBar(String title) {
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
        menuRight = findViewById(R.id.titleBar_back_rightText_rl_menu);
        menuRight.setVisibility(View.VISIBLE);
        menuRight.setOnClickListener(this);
        TextView tvCenterText = findViewById(R.id.titleBar_back_rightText_tv_centerText);
        findViewById(R.id.title_bar_layout).setBackgroundColor(Color.parseColor("#ffffff"));
        tvCenterText.setText(title);
    }

    /**
     * Sends the same parameter set as the history request, but to the current-coupon endpoint with
     * myDiscountHandler as the reply target. Runs on first load, on each refresh and after each
     * tab switch.
     */
    public void getContactsData() {
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        //v9.6 version
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getMyDiscountList(params, myDiscountHandler);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_discount);
        initTitleBar("优惠券");
        ll_nodiscount = findViewById(R.id.activity_discount_ll_nodiscount);
        mRecyclerView = findViewById(R.id.activity_choose_bank_card);
        tv_discount = findViewById(R.id.tv_discount);
        tv_service = findViewById(R.id.tv_service);
        line_discount = findViewById(R.id.line_discount);
        line_service = findViewById(R.id.line_service);
        tv_discount.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar);

        // Defaults to 0 when the launching intent has no channel_key, and is passed into the
        // adapter.
        int intExtra = getIntent().getIntExtra("channel_key", 0);

        mAdapter = new DiscountAdapter(MyDiscountActivity.this, intExtra);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        getContactsData();

        mAdapter.setOnItemClickListener(new DiscountAdapter.OnItemClickListener() {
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
            // Creates a fresh dialog on each tap. Its history entry dismisses the dialog and opens
            // the history screen, and its rules entry dismisses it and shows the rules dialog.
            case R.id.titleBar_back_rightText_rl_menu:
                MoreMenuDialog menuDialog = new MoreMenuDialog(this);
                menuDialog.show();
                menuDialog.setOnHistoryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuDialog.dismiss();
                        Intent intent = new Intent(MyDiscountActivity.this, DiscountHistoryActivity.class);
                        startActivity(intent);
                    }
                });
                menuDialog.setOnRulesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuDialog.dismiss();
                        DiscountRulesDialog discountRulesDialog = new DiscountRulesDialog(MyDiscountActivity.this);
                        discountRulesDialog.show();
                    }
                });


                break;
            // Coupon tab: moves the underline and accent colour to this label and brings the menu
            // button back before swapping the fragment.
            case R.id.tv_discount:
                line_discount.setVisibility(View.VISIBLE);
                line_service.setVisibility(View.INVISIBLE);
                menuRight.setVisibility(View.VISIBLE);
                tv_discount.setTextColor(getResources().getColor(R.color.color_toolbar));
                tv_service.setTextColor(getResources().getColor(R.color.gray_656565));
                setTabSelect(0);
                break;
            // Service tab: mirrors the coupon tab and sets the menu button to GONE so it drops out
            // of the layout.
            case R.id.tv_service:
                line_discount.setVisibility(View.INVISIBLE);
                line_service.setVisibility(View.VISIBLE);
                menuRight.setVisibility(View.GONE);
                tv_discount.setTextColor(getResources().getColor(R.color.gray_656565));
                tv_service.setTextColor(getResources().getColor(R.color.color_toolbar));
                setTabSelect(1);
                break;
            default:
                break;
        }
    }


    //隐藏所有Fragment
    private void hintFragment(FragmentTransaction transaction) {
        // Adds a hide step for each fragment that exists and is attached, so the fragment shown or
        // added next is the only visible one. The caller must pass the same transaction that will
        // show or add it.
        if (discountFragment != null && discountFragment.isAdded()) {
            transaction.hide(discountFragment);
        }
        if (serviceFragment != null && serviceFragment.isAdded()) {
            transaction.hide(serviceFragment);
        }
    }

    /**
     * Index 0 selects the coupon fragment and 1 the service fragment; any other index commits an
     * empty transaction. A fragment is added on its first selection and only shown after that, so
     * its state survives tab switches.
     */
    private void setTabSelect(int index) {
        // 使用支持库提供的Fragment时则使用getSupportFragmentManager，开启Fragment事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                // 先隐藏所有Fragment
                hintFragment(transaction);
                if (discountFragment == null) {
                    discountFragment = new DiscountFragment();
                    // 添加Fragment
                    transaction.add(R.id.fl_content, discountFragment);
                } else {
                    // 显示Fragment
                    transaction.show(discountFragment);
                }
                break;
            case 1:
                hintFragment(transaction);
                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragment();
                    transaction.add(R.id.fl_content, serviceFragment);
                } else {
                    transaction.show(serviceFragment);
                }
                break;
        }
        // 最后提交Fragment事务
        transaction.commit();

        // Reruns initData after every switch, which sends another list request and installs the
        // item and refresh listeners again.
        initData();
    }

}
