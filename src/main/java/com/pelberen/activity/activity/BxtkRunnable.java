/*
 * Posted by the page's bxtk_app bridge call. It logs the title and URL, then asks the hosting
 * GroupWebActivity for both external-storage permissions. It passes a BxtkPermissionCallback that
 * reads this runnable's fields, and unlike DownPolicyRunnable it makes no empty-URL check.
 */
package com.pelberen.activity.activity;

import android.Manifest;

import com.pelberen.R;
import com.orhanobut.logger.Logger;

class BxtkRunnable implements Runnable {
    final GroupWebActivity.JsBridge jsBridge;
    final String title;
    final String url;

    BxtkRunnable(GroupWebActivity.JsBridge jsBridge, String title, String url) {
        this.jsBridge = jsBridge;
        this.title = title;
        this.url = url;
    }

    @Override
    public void run() {
        Logger.d("bxtk_app" + title + "....." + url);
        ((GroupWebActivity) jsBridge.activity).checkPermission(new BxtkPermissionCallback(
                this), R.string.camera,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

    }
}
