/*
 * Offers two exits after a payment; each starts a screen and finishes this one, so back does not
 * return here.
 */
package com.pelberen.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.pelberen.ui.MainActivity;
import com.pelberen.ui.mine.order.OrderActivity;

/**
 * 支付成功：可查看订单（全部订单页）或回到首页。
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_pay_success;
    }

    @Override
    public void initView() {
        setTitle("支付成功");
        findViewById(R.id.activity_pay_success_order).setOnClickListener(this);
        findViewById(R.id.activity_pay_success_home).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // One intent serves both buttons. The order button opens the order list with page 0 in a
        // bundle under startactivity_data, and every other click opens the main screen with
        // jump_home_key.
        Intent intent = new Intent();
        if (v.getId() == R.id.activity_pay_success_order) {
            intent.setClass(this, OrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("page", 0);
            intent.putExtra("startactivity_data", bundle);
        } else {
            intent.setClass(this, MainActivity.class);
            intent.putExtra("jump_home_key", "jump_home");
        }
        startActivity(intent);
        finish();
    }
}
