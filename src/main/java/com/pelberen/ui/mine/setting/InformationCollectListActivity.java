/*
 * Shows the personal-information collection list screen and wires each row to a listener. The
 * basic and transaction rows use InfoCollectClickListener with indexes 0 and 1. The device,
 * location and image rows use SettingTitleClickListener with indexes 0 to 2 and the same intent
 * for CollectListDetailActivity. initView also builds a dynamic proxy for ActivityLauncher that is
 * stored in a public field.
 */
package com.pelberen.ui.mine.setting;

import android.content.Intent;

import com.pelberen.BaseActivity;
import com.pelberen.R;

import app.mine.handlers.InfoCollectClickListener;

import app.mine.handlers.SettingTitleClickListener;

import launcher.ActivityLauncher;

import launcher.ActivityLauncherHandler;

import java.lang.reflect.Proxy;

public class InformationCollectListActivity extends BaseActivity implements ActivityLauncher {
    /**
     * This field is set only in initView, so it is null until that method has run.
     */
    public ActivityLauncher launchManagerService;

    @Override
    public void initView() {
        this.setTitle("个人信息采集清单");
        // Every ActivityLauncher call on this proxy goes to the invoke method of
        // ActivityLauncherHandler, which receives this activity twice.
        launchManagerService = (ActivityLauncher) Proxy.newProxyInstance(getClassLoader(), new Class[]{ActivityLauncher.class}, new ActivityLauncherHandler(this, this));
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_information_collect_list;
    }

    @Override
    public void initData() {
        findViewById(R.id.information_collect_list_jiben).setOnClickListener(new InfoCollectClickListener(this, 0));
        findViewById(R.id.information_collect_list_jiaoyi).setOnClickListener(new InfoCollectClickListener(this, 1));

        // All three rows below share this one Intent object, so any extras a listener adds stay on
        // it for the next click.
        Intent intent = new Intent(this, CollectListDetailActivity.class);
        findViewById(R.id.information_collect_list_shebei).setOnClickListener(new SettingTitleClickListener(this, intent, 0));
        findViewById(R.id.information_collect_list_location).setOnClickListener(new SettingTitleClickListener(this, intent, 1));
        findViewById(R.id.information_collect_list_image).setOnClickListener(new SettingTitleClickListener(this, intent, 2));

    }
}
