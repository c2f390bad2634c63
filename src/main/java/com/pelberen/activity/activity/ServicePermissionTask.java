/*
 * Runnable that app_service posts to the UI thread. It asks the hosting activity for storage,
 * audio and camera permissions; on grant, ServicePermissionCallback opens the chat with the stored
 * message.
 */
package com.pelberen.activity.activity;

import android.Manifest;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;

class ServicePermissionTask implements Runnable {
    final BigWheelActivity.JsBridge jsBridge;
    final String message;

    ServicePermissionTask(BigWheelActivity.JsBridge jsBridge, String message) {
        this.jsBridge = jsBridge;
        this.message = message;
    }

    @Override
    public void run() {
        ((BaseActivity) jsBridge.activity).checkPermission(
                new ServicePermissionCallback(this),
                R.string.camera
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.RECORD_AUDIO
                , Manifest.permission.CAMERA);
    }
}
