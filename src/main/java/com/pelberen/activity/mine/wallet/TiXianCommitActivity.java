/*
 * Withdrawal confirmation screen, holding a grid password input. Its layout, field and click
 * routing come from xUtils annotations applied by inject in initView. Two ids are routed to
 * getEvent, but only the set-pay-password id has a case: it opens SPPGetCheckSmsActivity and
 * closes this screen. Clicks on wallet_balance_rl reach the default branch.
 */
package com.pelberen.activity.mine.wallet;

import android.content.Intent;
import android.view.View;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.setting.setpaypwd.SPPGetCheckSmsActivity;
import com.jungly.gridpasswordview.GridPasswordView;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_wallet_tixian_commit)
public class TiXianCommitActivity extends BaseActivity {

    /**
     * The field is filled by xUtils from the id given here, so the view type in
     * activity_wallet_tixian_commit must match GridPasswordView.
     */
    @ViewInject(R.id.wallet_balance_tv_money)
    private GridPasswordView pswView_payPwd;

    @Event({R.id.wallet_balance_tv_setPayPwd, R.id.wallet_balance_rl})
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.wallet_balance_tv_setPayPwd:
                // 设置支付密码
                startActivity(new Intent(this, SPPGetCheckSmsActivity.class));
                // Finishing right after starting the next screen drops this one from the back
                // stack, so going back from password setup skips it.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        // Inject must run before initTitle so that the annotated layout is already the content
        // view.
        x.view().inject(this);
        initTitle("提现");
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
