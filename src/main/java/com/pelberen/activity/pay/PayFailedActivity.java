/*
 * Shows the payment-failed layout and keeps the num_id extra from the launching intent; the
 * data-loading and click hooks do nothing.
 */
package com.pelberen.activity.pay;

import android.content.Intent;
import android.view.View;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;

public class PayFailedActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "4.1.0";
    private String num_id = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_pay_failed);
        Intent intent = getIntent();

        if (intent != null) {
            // getStringExtra returns null when the extra is absent, which replaces the
            // empty-string default.
            num_id = intent.getStringExtra("num_id");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
    }
}
