/*
 * Confirm listener that starts the main screen, copying gift_open (default 0) and gift from the
 * tag page's own launch intent, and then finishes that page.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.view.View;

import com.pelberen.activity.home.MainActivity;
import com.pelberen.view.dialog.ConfirmDialog2;

/**
 * 修改标签后有礼物（gift_status 1）时弹框的确定：带着礼物参数进入首页，并关闭选标签页
 * （关闭页面时弹框一起关闭）。
 */
public class GiftConfirmListener implements ConfirmDialog2.ConfirmDialogListener {

    private final PerfectUserTabActivity activity;

    public GiftConfirmListener(PerfectUserTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View v) {
        Intent walksIntent = new Intent();
        walksIntent.setClass(activity, MainActivity.class);
        // Both values are forwarded as they arrived, so a missing gift extra is passed on as null.
        walksIntent.putExtra("gift_open", activity.getIntent().getIntExtra("gift_open", 0));
        walksIntent.putExtra("gift", activity.getIntent().getStringExtra("gift"));
        activity.startActivity(walksIntent);
        // Finishing after startActivity leaves the main screen on the back stack instead of the
        // tag page.
        activity.finish();
    }
}
