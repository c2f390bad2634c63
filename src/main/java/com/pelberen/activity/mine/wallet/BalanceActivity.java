/*
 * Shows the balance screen, with a money label, a RecyclerView and a withdraw button. Its layout,
 * fields and click handler are bound through xUtils annotations, and all of them take effect only
 * when x.view().inject(this) runs in initView. The withdraw button opens TiXianCommitActivity.
 * initData is empty, so the label and the list keep their layout state.
 */
package com.pelberen.activity.mine.wallet;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_wallet_balance)
public class BalanceActivity extends BaseActivity {
    @ViewInject(R.id.wallet_balance_tv_money)
    private TextView tv_money;
    @ViewInject(R.id.wallet_balance_rv)
    private RecyclerView mRecyclerView;

    /**
     * xUtils routes clicks on the listed id to this method once inject has run, which is why it
     * can stay private.
     */
    @Event(R.id.wallet_balance_btn_tixian)
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.wallet_balance_btn_tixian:
                // 跳到提现输入密码页
                startActivity(new Intent(this, TiXianCommitActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        // Inject applies @ContentView and fills the @ViewInject fields; until it runs, tv_money
        // and mRecyclerView are null, so initTitle and anything else touching views must come
        // after it.
        x.view().inject(this);
        initTitle("余额");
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
