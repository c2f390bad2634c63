/*
 * Once storage permission is granted, passes the runnable's id to ModelWallActivity.share, reading
 * both the activity and the id from the stored runnable.
 */
package com.pelberen.activity.mine;

import com.pelberen.activity.BaseActivity;

class SharePermissionCallback implements BaseActivity.PermissionCallback {
    final PreviewShareRunnable runnable;

    SharePermissionCallback(PreviewShareRunnable previewShareRunnable) {
        this.runnable = previewShareRunnable;
    }

    @Override
    public void onGranted() {
        runnable.activity.share(runnable.url);
    }
}
