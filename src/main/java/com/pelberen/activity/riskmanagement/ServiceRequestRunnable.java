/*
 * Posted to the UI thread by JsBridge.app_service. When run, it asks the activity for storage,
 * audio and camera permissions and hands itself to a ServiceRequestPermissionCallback, which reads
 * the bridge and request fields to open chat.
 */
package com.pelberen.activity.riskmanagement;

import android.Manifest;

import com.pelberen.R;

class ServiceRequestRunnable implements Runnable {

    final RiskAssistantWebActivity.JsBridge bridge;
    final String request;

    ServiceRequestRunnable(RiskAssistantWebActivity.JsBridge bridge, String request) {
        this.bridge = bridge;
        this.request = request;
    }

    @Override
    public void run() {
        bridge.getActivity().checkPermission(new ServiceRequestPermissionCallback(this), R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }
}
