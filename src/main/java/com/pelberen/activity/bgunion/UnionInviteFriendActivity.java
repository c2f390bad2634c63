/*
 * Shows the invite-friends screen with an empty title. It looks up the invite count, order count
 * and earnings views and registers the invite button. initData and onClick do nothing, so every
 * view keeps its layout content.
 */
package com.pelberen.activity.bgunion;

import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;

/**
 * 邀请好友
 */
public class UnionInviteFriendActivity extends BaseActivity implements View.OnClickListener {

    private TextView inviteNumView;
    private TextView orderNumView;
    private TextView getMoneyView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_union_invite_friend);
        initTitle("");
        inviteNumView = findViewById(R.id.tv_invite_num);
        orderNumView = findViewById(R.id.tv_order_num);
        getMoneyView = findViewById(R.id.tv_get_money);
        findViewById(R.id.tv_invite_friend).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
