/*
 * Posted by the page's app_service bridge call. It asks the hosting GroupWebActivity for storage,
 * microphone and camera permissions, and passes itself, with the content string it holds, to a new
 * ServicePermissionCallback.
 */
package com.pelberen.activity.activity;

import android.Manifest;

import com.pelberen.R;

class ServiceRunnable implements Runnable {
    final GroupWebActivity.JsBridge jsBridge;
    final String content;

    ServiceRunnable(GroupWebActivity.JsBridge jsBridge, String content) {
        this.jsBridge = jsBridge;
        this.content = content;
    }

    @Override
    public void run() {
        ((GroupWebActivity) jsBridge.activity).checkPermission(new ServicePermissionCallback(this), R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }
}
