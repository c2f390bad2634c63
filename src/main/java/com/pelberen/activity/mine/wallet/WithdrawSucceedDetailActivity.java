/*
 * Confirmation screen after a withdrawal succeeds. initView parses the "data" extra as JSON into
 * WithdrawSucceedData and finds the text views; initData then fills in the time and amount from
 * it, and the card text from the "BalanceCardType" extra. The done button posts a WithdrawEvent,
 * which makes a registered WalletActivity reload the balance, and then closes the screen.
 */
package com.pelberen.activity.mine.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.event.Event;
import com.pelberen.model.WithdrawSucceedData;
import com.pelberen.utils.GsonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现成功详情Activity
 *
 */
public class WithdrawSucceedDetailActivity extends BaseActivity implements View.OnClickListener {

    private String mJsonData;
    private WithdrawSucceedData mData;
    private TextView tvTime;
    private TextView tvBankCard;
    private TextView tvMoney;
    private String BalanceCardType;

    @Override
    public void initView() {
        setContentView(R.layout.activity_withdraw_succeed_detail);

        initTitleBar("详情");
        Intent intent = getIntent();
        mJsonData = intent.getStringExtra("data");
        BalanceCardType = intent.getStringExtra("BalanceCardType");
        // The data extra must hold valid JSON, because initData reads mData.getData() without a
        // null check.
        mData = GsonUtils.getInstance().getGson().fromJson(mJsonData, WithdrawSucceedData.class);

        tvTime = (TextView) findViewById(R.id.tv_time_withdraw_succeed);
        tvBankCard = (TextView) findViewById(R.id.tv_bank_card_withdraw_succeed);
        tvMoney = (TextView) findViewById(R.id.tv_money_withdraw_succeed);
        findViewById(R.id.tv_withdraw_succeed).setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Uses the views and mData from initView, so initView has to run first.
        tvTime.setText(mData.getData().getTime());
        tvBankCard.setText(BalanceCardType);
        tvMoney.setText(mData.getData().getAmount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reached through the listener that initTitleBar puts on the title back area.
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.tv_withdraw_succeed:
                // Posted before finish so that subscribers such as WalletActivity refresh their
                // balance.
                EventBus.getDefault().post(new Event.WithdrawEvent());
                finish();
                break;
        }
    }

    private void initTitleBar(String str) {
        // The activity itself handles back clicks, in onClick.
        findViewById(R.id.rl_title_back).setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.tv_back_title_name);
        textView.setText(str);
    }
}
