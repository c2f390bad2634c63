/*
 * Handles a share-preview request on the UI thread. An empty or "undefined" id shows a please-wait
 * toast and stops. Otherwise it requests storage read and write permissions, and once they are
 * granted SharePermissionCallback calls the activity's share with this id.
 */
package com.pelberen.activity.mine;

import android.Manifest;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelberen.R;

class PreviewShareRunnable implements Runnable {
    final ModelWallActivity activity;
    final String url;

    PreviewShareRunnable( ModelWallActivity activity,  String url) {
        this.activity = activity;
        this.url = url;
    }
    @Override
    public void run() {
        if (TextUtils.isEmpty(url) || url.equals("undefined")) {
            Toast.makeText(activity, "数据处理中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.checkPermission(new SharePermissionCallback(this), R.string.camera,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
