/*
 * Permission callback used by ServiceRequestRunnable. Once the storage, audio and camera
 * permissions are granted, it opens customer-service chat through ServiceChatUtils in a variant
 * picked by the hosting activity's str_code.
 */
package com.pelberen.activity.riskmanagement;

import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.ServiceChatUtils;

class ServiceRequestPermissionCallback implements BaseActivity.PermissionCallback {

    final ServiceRequestRunnable runnable;

    ServiceRequestPermissionCallback(ServiceRequestRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onGranted() {
        // Modes 4, 7 and 11 each pass their own final argument. Mode 5 passes the page's request
        // text with a final 0, and any other mode passes 0 without the text.
        if (runnable.bridge.getActivity().str_code == 4) {
            ServiceChatUtils.startChat(runnable.bridge.getActivity(), "", false, "", 2);
        } else if (runnable.bridge.getActivity().str_code == 5) {
            ServiceChatUtils.startChat(runnable.bridge.getActivity(), "", false, runnable.request, 0);
        } else if (runnable.bridge.getActivity().str_code == 7) {
            ServiceChatUtils.startChat(runnable.bridge.getActivity(), "", false, "", 3);
        } else if (runnable.bridge.getActivity().str_code == 11) {
            ServiceChatUtils.startChat(runnable.bridge.getActivity(), "", false, "", 4);
        } else {
            ServiceChatUtils.startChat(runnable.bridge.getActivity(), "", false, "", 0);
        }
    }
}
