/*
 * Shows the coupons usable for one product and returns the one the user picks. initView reads the
 * product number and the coupon already chosen from the starting intent and sets up the list.
 * initData then asks the server for the coupon list. The reply arrives in usableHandler, which
 * rebuilds mDataList with a leading zero-value row and hands it to the adapter. Taps update the
 * selection held in discount_number and discount_money, and the confirm button sends both back
 * with result code 1111.
 */
package com.pelberen.activity.mine.discount;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.UsableDiscountRecyclerAdapter;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.model.MyDiscountData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UsableDiscountActivity extends BaseActivity implements View.OnClickListener {
    private String pro_num;//商品id
    private List<MyDiscountData.DataBean> mDataList = new ArrayList<>();
    private UsableDiscountRecyclerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * These two fields hold the current selection. initView overwrites both defaults with
     * getStringExtra, which gives null when the extra is absent, and a list tap replaces them
     * again.
     */
    private String discount_number = "";
    private String discount_money = "0.0";

    @Override
    public void initData() {
        getContactsData();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_discount_usable);
        initTitleBar("可用优惠券");
        pro_num = getIntent().getStringExtra("pro_num");
        discount_number = getIntent().getStringExtra("coupon_sn");
        discount_money = getIntent().getStringExtra("coupon_money");
        mRecyclerView = findViewById(R.id.activity_choose_bank_card);

        findViewById(R.id.activity_confirm_btn_pay).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data. The incoming coupon_sn is passed in as its initial
        // selection, before any reply or tap.
        mAdapter = new UsableDiscountRecyclerAdapter(R.layout.item_rv_usable_discount, null, discount_number);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mDataList, the list last passed to setNewData, so index 0 is
                // the placeholder row; picking it yields coupon_sn "0" and denomination "0.0".
                mAdapter.setSelectedCouponSn(mDataList.get(position).getCoupon_sn());
                discount_number = mDataList.get(position).getCoupon_sn();
                discount_money = mDataList.get(position).getDenomination();
            }
        });
    }

    private void initTitleBar(String title) {
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
        TextView titleNameTv = findViewById(R.id.titleBar_back_rightText_tv_centerText);
        findViewById(R.id.title_bar_layout).setBackgroundColor(Color.parseColor("#ffffff"));
        titleNameTv.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            case R.id.activity_confirm_btn_pay:
                Intent intent = new Intent();
                intent.putExtra("discount_number", discount_number);
                intent.putExtra("discount_money", discount_money);
                // The result code is 1111, not RESULT_OK, so the caller must check for 1111. The
                // back arrow finishes without setResult, so no extras are returned on that path.
                setResult(1111, intent);
                finish();
                break;
        }
    }

    private Handler usableHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A what of 1000 carries the raw JSON reply in obj. Any other what is treated as a
            // network failure and only shows a toast.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                com.orhanobut.logger.Logger.d("contactsHandler---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    // Only status 1000 updates the list. Any other status leaves the list as it
                    // was and shows no message.
                    if (status == 1000) {
                        MyDiscountData data = GsonUtils.getInstance().getGson().fromJson(result, MyDiscountData.class);
                        mDataList.clear();
                        // clear() comes first so a repeated reply does not stack rows. The first
                        // row has denomination "0.0" and coupon_sn "0", and it is selectable like
                        // any coupon.
                        mDataList.add(new MyDiscountData.DataBean("","","0.0","0","", false));
                        for (int i = 0; i < data.getData().size(); i++) {
                            MyDiscountData.DataBean bean = data.getData().get(i);

                            // Each server bean is copied field by field into a new DataBean, in
                            // constructor order: name, remark, denomination, coupon_sn, end_time,
                            // will_expire.
                            mDataList.add(new MyDiscountData.DataBean(bean.getName(), bean.getRemark(), bean.getDenomination(),
                                    bean.getCoupon_sn(), bean.getEnd_time(), bean.isWill_expire()));
                        }
                        mAdapter.setNewData(mDataList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else { //或取数据失败
                ToastUtils.show("网络连接错误");
            }
            // Returning false lets the Handler go on to its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * Builds the request parameters and hands usableHandler to the client for the reply. pro_num
     * must already have been read by initView; otherwise the map holds null for it.
     */
    public void getContactsData() {

        Map<String, String> map = new HashMap<>();

        map.put("enstr", UserStore.getEnstr(this));
        map.put("platform", "2");
        map.put("pro_num", pro_num);
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));

        ApiClient.getInstance().getDiscountList(map, usableHandler);
    }
}
