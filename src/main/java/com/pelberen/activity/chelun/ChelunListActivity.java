/*
 * Shows a menu screen with three clickable rows: one opens the application screen, one opens a web
 * page for policy lookup, and one opens the claim screen or, for a user who is not logged in, the
 * SMS login screen. initView inflates the layout and binds the clicks. onViewClicked routes each
 * tap by view id.
 */
package com.pelberen.activity.chelun;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.mine.wallet.ClaimMoneyActivity;
import com.pelberen.db.UserStore;

public class ChelunListActivity extends BaseActivity {


    @Override
    public void initView() {
        setContentView(R.layout.activity_chelun_list);
        // Binding must follow setContentView, because the required-view lookups search the
        // inflated layout and throw if an id is not found.
        ButterKnife.bind(this);

        initTitle("驾考保服务");
    }

    @Override
    public void initData() {


    }

    @OnClick({R.id.chelun_list_apply, R.id.chelun_list_search,R.id.rl_claim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chelun_list_apply:
                startActivity(new Intent(this, ChelunGroupActivity.class));
                break;
            case R.id.chelun_list_search:
                //保单查询

                Intent intent1 = new Intent();
                // The link, title and integer code 4 are passed under three keys. GroupWebActivity
                // reads these keys, so the names must match what it expects.
                intent1.setClass(this, GroupWebActivity.class);
                intent1.putExtra("group_activity_link", "http://claims.example/compensate/order/orderQuery");
                intent1.putExtra("group_activity_title", "保单查询");
                intent1.putExtra("group_activity_code", 4);
                this.startActivity(intent1);

                break;
            //我要理赔
            case R.id.rl_claim:
                // Login state is read at each tap rather than cached. A user who logs in and comes
                // back gets the claim screen on the next tap.
                boolean loggedIn = UserStore.isLoggedIn(getApplicationContext());
                if (loggedIn) {
                    startActivity(new Intent(this, ClaimMoneyActivity.class));
                } else {
                    // The startActivityFlag value is handed over unchanged for the login screen to
                    // read.
                    Intent intent = new Intent(this, LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag","personalActivity");
                    startActivity(intent);

                }
                break;
        }
    }


}
