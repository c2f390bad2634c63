/*
 * Payment-failure screen: the back item finishes it. Retry either just finishes or first opens
 * OpenMemberActivity, depending on the "order_isfb" extra read at startup.
 */
package com.pelberen.activity.Member;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MemberPayFailedActivity extends BaseActivity implements View.OnClickListener{

    private int order_isfb;

    @Override
    public void initView() {
        setContentView(R.layout.activity_member_pay_failed);
        ButterKnife.bind(this);

        initTitle("支付详情");
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        findViewById(R.id.activity_tv_retry).setOnClickListener(this);

        // Defaults to 0 when the extra is absent, which makes retry open OpenMemberActivity.
        order_isfb = getIntent().getIntExtra("order_isfb", 0);
    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.activity_tv_retry:
                // Only a value of 1 skips starting OpenMemberActivity; either way this screen
                // finishes.
                if (order_isfb == 1){
                    finish();
                } else {
                    startActivity(new Intent(this, OpenMemberActivity.class));
                    finish();
                }
                break;
        }
    }
}
