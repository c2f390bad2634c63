/*
 * Help menu screen: each of four rows opens ActivityDetailActivity with a title and a fixed help
 * link, and the title bar's back item finishes the screen. The links differ only in their type
 * query value.
 */
package com.pelberen.activity.Member;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.ActivityDetailActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MemberHelpActivity extends BaseActivity implements View.OnClickListener{

    @Override
    public void initView() {
        setContentView(R.layout.activity_member_help);
        ButterKnife.bind(this);

        initTitle("帮助");

        findViewById(R.id.rl_title_back).setOnClickListener(this);
        findViewById(R.id.member_help_open_member).setOnClickListener(this);
        findViewById(R.id.member_help_insure).setOnClickListener(this);
        findViewById(R.id.member_help_punch_card).setOnClickListener(this);
        findViewById(R.id.member_help_compact).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // One intent is built before the switch and filled in per row; the back case finishes
        // without starting it.
        Intent intent = new Intent(this, ActivityDetailActivity.class);
        switch (view.getId()){
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.member_help_open_member:
                // Each row passes its title and link under the "title_name" and "link" keys, the
                // same pair that MemberContractActivity reads from its own intent.
                intent.putExtra("title_name", "示例特权保障卡开通流程");
                intent.putExtra("link", "https://m.vipcard.example/UserVipCard/help?type=open&pop=1");
                startActivity(intent);
                break;
            case R.id.member_help_insure:
                intent.putExtra("title_name", "投保流程");
                intent.putExtra("link", "https://m.vipcard.example/UserVipCard/help?type=insured&pop=1");
                startActivity(intent);
                break;
            case R.id.member_help_punch_card:
                intent.putExtra("title_name", "特权会员打卡流程");
                intent.putExtra("link", "https://m.vipcard.example/UserVipCard/help?type=punchcard&pop=1");
                startActivity(intent);
                break;
            case R.id.member_help_compact:
                intent.putExtra("title_name", "查看我的合同流程");
                intent.putExtra("link", "https://m.vipcard.example/UserVipCard/help?type=contract&pop=1");
                startActivity(intent);
                break;
        }
    }
}
