package com.pelberen.activity.activity;

import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.ServiceChatUtils;

class ServicePermissionCallback implements BaseActivity.PermissionCallback {
    final ServicePermissionTask task;

    ServicePermissionCallback(ServicePermissionTask servicePermissionTask) {
        this.task = servicePermissionTask;
    }

    @Override
    public void onGranted() {
        // 权限获取后打开客服会话
        ServiceChatUtils.startChat(task.jsBridge.activity, "YOUR_SERVICE_CHAT_KEY", false, task.message, 0);
    }
}
