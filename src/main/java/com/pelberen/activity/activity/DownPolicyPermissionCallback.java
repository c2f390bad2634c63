/*
 * Permission callback for DownPolicyRunnable: onGranted opens a PdfViewer on the bridge's
 * GroupWebActivity for the policy URL. The title joins policyCode and policyName with no
 * separator, so code "A1" and name "Car" give "A1Car".
 */
package com.pelberen.activity.activity;

import com.pelberen.activity.BaseActivity;
import com.pelberen.pdf.PdfViewer;

class DownPolicyPermissionCallback   implements BaseActivity.PermissionCallback {
    final DownPolicyRunnable runnable;

    DownPolicyPermissionCallback(DownPolicyRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onGranted() {
        new 
        PdfViewer((GroupWebActivity) runnable.jsBridge.activity,
                runnable.policyUrl, runnable.policyCode +
                runnable.policyName, 1);
    }
}
