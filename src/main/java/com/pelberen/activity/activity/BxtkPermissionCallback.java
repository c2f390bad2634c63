/*
 * Permission callback for BxtkRunnable: onGranted opens a PdfViewer on the bridge's
 * GroupWebActivity, using the runnable's URL and title.
 */
package com.pelberen.activity.activity;

import com.pelberen.activity.BaseActivity;
import com.pelberen.pdf.PdfViewer;

class BxtkPermissionCallback implements BaseActivity.PermissionCallback {
    final BxtkRunnable runnable;

    BxtkPermissionCallback(BxtkRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onGranted() {
        new PdfViewer((GroupWebActivity) runnable.jsBridge.activity,
                runnable.url, runnable.title, 1);
    }
}
