/*
 * Permission callback that calls BigWheelActivity.shareImage with the task's image path once
 * storage permissions are granted.
 */
package com.pelberen.activity.activity;

import com.pelberen.activity.BaseActivity;

class ShareImagePermissionCallback implements BaseActivity.PermissionCallback {
    final ShareImageTask task;

    ShareImagePermissionCallback(ShareImageTask shareImageTask) {
        this.task = shareImageTask;
    }

    @Override
    public void onGranted() {
        ((BigWheelActivity) task.jsBridge.activity).shareImage(task.imagePath);
    }
}
