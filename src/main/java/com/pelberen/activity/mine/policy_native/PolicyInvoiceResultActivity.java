/*
 * Confirms a submitted invoice request, choosing its message from the apply_type extra ("2"
 * electronic, "3" paper). It offers a way back to the policy list or on to the request history.
 */
package com.pelberen.activity.mine.policy_native;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;

/**
 * 保单发票结果
 */

public class PolicyInvoiceResultActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_policy_invoice_result);
        String apply_type = getIntent().getStringExtra("apply_type");
        ((TextView) findViewById(R.id.tv_back_title_name)).setText("申请成功");
        //显示
        TextView tv_sub = (TextView) findViewById(R.id.tv_sub);
        // Any other apply_type leaves tv_sub with the text the layout gives it.
        if ("2".equals(apply_type)) {
            tv_sub.setText("小蓝鲸正在为您办理电子发票，预计在3个工作日发送至您的邮箱，请注意查收！");
        } else if ("3".equals(apply_type)) {
            tv_sub.setText("小蓝鲸正在为您办理纸质发票，预计在7个工作日邮寄给您，请注意查收！");
        }
        //back
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        //查看申请历史
        findViewById(R.id.btn_history).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                this.finish();
                break;
            // Opens AllPolicyActivity and closes this screen, whereas btn_history leaves this
            // screen under the history one.
            case R.id.btn_back:
                //返回
                Intent intent = new Intent(this, AllPolicyActivity.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.btn_history:
                //申请历史
                Intent historyIntent = new Intent(this, PolicyInvoiceHistoryActivity.class);
                startActivity(historyIntent);
                break;
        }
    }
}
