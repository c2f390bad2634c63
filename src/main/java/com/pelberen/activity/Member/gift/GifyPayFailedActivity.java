/*
 * Shows the payment-failed layout under a gift-confirmation title. The title-bar back button and
 * the retry button have the same outcome: each closes the screen and returns to whatever opened
 * it. No data is loaded, and initData is left empty.
 */
package com.pelberen.activity.Member.gift;

import android.view.View;

import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class GifyPayFailedActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initView() {
        setContentView(R.layout.activity_member_pay_failed);
        ButterKnife.bind(this);
        initTitle("确认礼品");
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        findViewById(R.id.activity_tv_retry).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            // Retry makes no new attempt here; it finishes the activity exactly like back.
            case R.id.activity_tv_retry:
                finish();
                break;
        }
    }
}
