/*
 * Final screen of registration: tapping the enter button opens MainActivity and finishes this
 * screen, so Back does not return to it.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.view.View;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;

/**
 * 注册成功：RegisterActivity 已存下手机号和 enstr，点进入去首页
 */
public class RegisterSucceedActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initView() {
        setContentView(R.layout.activity_register_succeed);
        initTitle("注册成功");
        // The activity itself is the listener for this one button only, so onClick needs no
        // view-id check.
        findViewById(R.id.register_succeed_btn_enter).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
