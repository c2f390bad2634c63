/*
 * Runnable that app_wx_share_image posts through the WebView. It asks the activity for storage
 * permissions and, on grant, shares the image URL through ShareImagePermissionCallback.
 */
package com.pelberen.activity.activity;

import android.Manifest;

import com.pelberen.R;

class ShareImageTask implements Runnable {
    final BigWheelActivity.JsBridge jsBridge;
    final String imagePath;

    ShareImageTask(BigWheelActivity.JsBridge jsBridge, String imagePath) {
        this.jsBridge = jsBridge;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        ((BigWheelActivity) jsBridge.activity).checkPermission(
                new ShareImagePermissionCallback(this),
                R.string.camera
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
