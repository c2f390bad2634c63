/*
 * Shows the payment details of one policy order. initView reads the order id from the intent,
 * binds the bank rows and sets up the payment list with a header and a footer. initData then asks
 * the server for that order's payment info. A success response with status 1000 is parsed into
 * PolicyPayInfo and passed to updateUI, which fills the rows, the list and the footer totals.
 * updateUI relies on the fields bound in initView, so initView must have run before the response
 * arrives.
 */
package com.pelberen.activity.mine.policy_native;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy_native.adapter.PolicyPayInfoAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.PolicyPayInfo;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.MaxRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缴费信息
 */

public class PolicyPaymentInfoActivity extends BaseActivity {

    /**
     * Order id taken from the "num_id" intent extra and sent as a request parameter; it is null
     * when the extra is absent.
     */
    private String num_id;
    private TextView tv_bank_user;
    private TextView tv_bank_name;
    private TextView tv_bank_address;
    private TextView tv_bank_cardnum;
    private TextView tv_pay_mode;
    private TextView tv_pay_intval;
    private PolicyPayInfoAdapter mAdapter;
    /**
     * This and tv_remaining_money live in the adapter's footer view, not in the activity layout,
     * so they are looked up on footerView.
     */
    private TextView tv_remaining_patrs;
    private TextView tv_remaining_money;
    private LinearLayout ll_bank_user;
    private View line_bank_user;
    private LinearLayout ll_bank_cardnum;
    private View line_bank_cardnum;
    /**
     * Typed as View because only their visibility is ever changed.
     */
    private View ll_bank_name;
    private View line_location;
    private View line_bank_name;
    private View ll_bank_location;

    @Override
    public void initData() {
        getPayInfo();
    }

    /**
     * 获取缴费信息
     */
    private void getPayInfo() {
        // The loading dialog is dismissed first thing in the callback, on both success and
        // failure.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // Sends the enstr value held by UserStore together with the order id.
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("num_id", num_id);
        Logger.d("params = " + params.toString());
        HttpUtils.request("https://newapi.policyapp.example/v9_6/Order/getPaymentInfo", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                dismissLoadingDialog();
                Logger.d("缴费信息 = " + obj.toString());
                if (success) {
                    try {
                        // The response is parsed twice: once as a JSONObject just to read status,
                        // then by Gson into the PolicyPayInfo model.
                        JSONObject object = new JSONObject((String) obj);
                        // Any status other than 1000 shows the "data" field as a toast; for
                        // example {"status":1001,"data":"msg"} toasts "msg". When success is
                        // false, nothing besides dismissing the dialog happens.
                        if (object.optInt("status") == 1000) {
                            PolicyPayInfo data = GsonUtils.getInstance().getGson().fromJson((String) obj, PolicyPayInfo.class);
                            if (data.getData() != null) {
                                updateUI(data.getData());
                            }
                        }else {
                            ToastUtils.show("" + object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    /**
     * The four bank rows share one rule: an empty value hides the row and its divider, otherwise
     * the text is set and both are shown. Both branches set visibility explicitly, so calling this
     * again with new data can re-show hidden rows.
     */
    private void updateUI(PolicyPayInfo.DataBean data) {
        String bank_user = data.getBank_user();
        if (StringUtils.isEmpty(bank_user)) {
            ll_bank_user.setVisibility(View.GONE);
            line_bank_user.setVisibility(View.GONE);
        } else {
            tv_bank_user.setText(bank_user);
            ll_bank_user.setVisibility(View.VISIBLE);
            line_bank_user.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(data.getBank_location())) {
            ll_bank_location.setVisibility(View.GONE);
            line_location.setVisibility(View.GONE);
        } else {
            tv_bank_address.setText(data.getBank_location());
            ll_bank_location.setVisibility(View.VISIBLE);
            line_location.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(data.getBank_name())) {
            ll_bank_name.setVisibility(View.GONE);
            line_bank_name.setVisibility(View.GONE);
        } else {
            tv_bank_name.setText(data.getBank_name());
            ll_bank_name.setVisibility(View.VISIBLE);
            line_bank_name.setVisibility(View.VISIBLE);
        }

        String bank_no = data.getBank_no();
        if (StringUtils.isEmpty(bank_no)) {
            ll_bank_cardnum.setVisibility(View.GONE);
            line_bank_cardnum.setVisibility(View.GONE);
        } else {
            // The raw card number is passed through StringUtils.formatBankCard before it is shown.
            tv_bank_cardnum.setText(StringUtils.formatBankCard(bank_no));
            ll_bank_cardnum.setVisibility(View.VISIBLE);
            line_bank_cardnum.setVisibility(View.VISIBLE);
        }

        // Pay mode and interval are set without an empty check, unlike the bank rows.
        tv_pay_mode.setText(data.getPay_mode());
        tv_pay_intval.setText(data.getPay_intval());

        // A null list leaves the adapter's current rows as they are.
        if (data.getLists() != null) {
            mAdapter.setNewData(data.getLists());
        }

        // Footer labels are a fixed prefix plus the value; for example, periods_number 3 gives
        // "剩余代缴期数：3".
        tv_remaining_patrs.setText("剩余代缴期数：" + data.getPeriods_number());
        tv_remaining_money.setText("剩余代缴金额：￥" + data.getPeriods_money());
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_policy_payment_info);

        // Read before any request so getPayInfo can send it.
        num_id = getIntent().getStringExtra("num_id");

        findViewById(R.id.rl_title_back).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tv_back_title_name)).setText("缴费信息");

        tv_bank_user = (TextView) findViewById(R.id.tv_bank_user);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        ll_bank_location = findViewById(R.id.ll_bank_location);
        line_location = findViewById(R.id.line_location);
        ll_bank_name = findViewById(R.id.ll_bank_name);
        line_bank_name = findViewById(R.id.line_bank_name);
        tv_bank_address = (TextView) findViewById(R.id.tv_bank_address);
        tv_bank_cardnum = (TextView) findViewById(R.id.tv_bank_cardnum);
        tv_pay_mode = (TextView) findViewById(R.id.tv_pay_mode);
        tv_pay_intval = (TextView) findViewById(R.id.tv_pay_intval);
        // Cast to MaxRecyclerView but held as a plain RecyclerView.
        RecyclerView rv_pay = (MaxRecyclerView) findViewById(R.id.rv_pay_info);
        rv_pay.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data; setNewData fills it once the response arrives.
        mAdapter = new PolicyPayInfoAdapter(R.layout.item_rv_policy_pay_info, null);
        rv_pay.setAdapter(mAdapter);

        mAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.item_rv_policy_pay_info_header, null));

        // The footer is inflated into a local first so its two text views can be found before it
        // is attached.
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_rv_policy_pay_info_footer, null);
        tv_remaining_patrs = (TextView) footerView.findViewById(R.id.tv_remaining_patrs);
        tv_remaining_money = (TextView) footerView.findViewById(R.id.tv_remaining_money);
        mAdapter.addFooterView(footerView);

        // These rows are bound after the adapter setup; only being set before updateUI matters.
        ll_bank_user = (LinearLayout) findViewById(R.id.ll_bank_user);
        line_bank_user = findViewById(R.id.line_bank_user);
        ll_bank_cardnum = (LinearLayout) findViewById(R.id.ll_bank_cardnum);
        line_bank_cardnum = findViewById(R.id.line_bank_cardnum);
    }
}
