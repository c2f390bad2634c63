/*
 * Shows one coupon, identified by the coupon_sn extra, together with the products it can be spent
 * on. initView reads the extra and builds the header views and the list. initData requests the
 * coupon and sets up item taps and refresh. spendHandler fills the header from the coupon info and
 * the list from the product list. Tapping a product opens ProductDetailActivity with that
 * product's number and the channel_key this screen was launched with.
 */
package com.pelberen.activity.mine.discount;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.adapter.SpendDiscountAdapter;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.model.SpendDiscountData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 能使用的优惠券
 */
public class SpendDiscountActivity extends BaseActivity implements View.OnClickListener {

    private SuperRecyclerView mRecyclerView;

    private SpendDiscountAdapter mAdapter;

    /**
     * Replaced by each successful reply. Item taps index into it, so it must hold the same list
     * the adapter shows.
     */
    private List<SpendDiscountData.DataBean.ProductListBean> mDataList = new ArrayList<>();

    /**
     * Read from the launching intent in initView and sent with every request; it is null if the
     * extra is absent.
     */
    private String coupon_sn;
    private TextView tv_money;
    private TextView tv_condition;
    private TextView tv_type;
    private TextView tv_time;

    /**
     * Bound to the main looper because it is built on the main thread during construction. When
     * what is 1000, msg.obj must be the response string.
     */
    private Handler spendHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String response = (String) msg.obj;
                com.orhanobut.logger.Logger.d("spendHandler---" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    int status = json.optInt("status");
                    if (status == 1000) {

                        SpendDiscountData data = GsonUtils.getInstance().getGson().fromJson(response, SpendDiscountData.class);

                        // The header fields come from coupon_info and the list from product_list
                        // in the same reply, so both update together.
                        SpendDiscountData.DataBean.CouponInfoBean coupon_info = data.getData().getCoupon_info();
                        tv_money.setText(coupon_info.getDenomination());
                        tv_condition.setText(coupon_info.getRemark());
                        tv_type.setText(coupon_info.getName());
                        // Keeps only the first ten characters of end_time after the label.
                        tv_time.setText("截止日期：" + coupon_info.getEnd_time().substring(0, 10));

                        // Assigning the field before handing it to the adapter keeps item-tap
                        // lookups aligned with what is displayed.
                        mDataList = data.getData().getProduct_list();
                        mAdapter.setData(mDataList);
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


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTitleBar(String title) {
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
        // The menu button is also routed to onClick, where it falls to the default branch and does
        // nothing.
        findViewById(R.id.titleBar_back_rightText_rl_menu).setOnClickListener(this);
        TextView tvCenterText = findViewById(R.id.titleBar_back_rightText_tv_centerText);
        findViewById(R.id.title_bar_layout).setBackgroundColor(Color.parseColor("#FFFFFF"));
        tvCenterText.setText(title);
    }

    /**
     * Sends the same base parameters as the other coupon screens plus the coupon serial, to the
     * spend endpoint with spendHandler as the reply target. Runs on first load and on every
     * refresh.
     */
    public void getContactsData() {
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("coupon_sn",coupon_sn);
        //v9.6 version
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getSpendDiscount(params, spendHandler);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_spend_discount);

        initTitleBar("优惠券");
        // Must be read here, before initData sends the first request that includes it.
        coupon_sn = getIntent().getStringExtra("coupon_sn");

        tv_money = findViewById(R.id.activity_discount_tv_money);
        tv_condition = findViewById(R.id.activity_discount_tv_condition);
        tv_type = findViewById(R.id.activity_discount_tv_type);
        tv_time = findViewById(R.id.activity_discount_tv_time);
        mRecyclerView = findViewById(R.id.activity_discount);
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar);

        mAdapter = new SpendDiscountAdapter(SpendDiscountActivity.this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        getContactsData();

        mAdapter.setOnItemClickListener(new SpendDiscountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Re-read on each tap, defaulting to 0, and passed on so the product page receives
                // the same channel as this screen.
                int intExtra = getIntent().getIntExtra("channel_key", 0);
                Intent intent = new Intent(SpendDiscountActivity.this, ProductDetailActivity.class);
                // position indexes mDataList, the list last passed to the adapter.
                intent.putExtra("product_number", mDataList.get(position).getPro_num());
                intent.putExtra("channel_key", intExtra);
                startActivity(intent);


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
        // Only the back button acts; every other id is ignored.
        switch (v.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            default:
                break;
        }
    }

}
