/*
 * Permission callback that opens a customer service chat once the needed permissions are granted.
 * It is built from either a ServicePermissionTask, from BigWheelActivity's app_service, or a
 * ServiceRunnable, and each constructor leaves the other field null. The runnable path casts its
 * bridge's activity to GroupWebActivity and picks the chat target from that activity's str_code,
 * while the task path starts a chat carrying the page's message.
 */
package com.pelberen.activity.activity;

import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.ServiceChatUtils;

class ServicePermissionCallback implements BaseActivity.PermissionCallback {
    final ServicePermissionTask task;
    final ServiceRunnable runnable;

    ServicePermissionCallback(ServicePermissionTask servicePermissionTask) {
        this.task = servicePermissionTask;
        this.runnable = null;
    }

    ServicePermissionCallback(ServiceRunnable runnable) {
        this.task = null;
        this.runnable = runnable;
    }

    @Override
    public void onGranted() {
        // The runnable path needs the bridge's activity to be a GroupWebActivity. str_code values
        // 4, 5, 6, 7 and 11 map to fixed chats, and any other value falls back to the "kefu_type"
        // extra, which defaults to 0.
        if (runnable != null) {
            GroupWebActivity activity = (GroupWebActivity) runnable.jsBridge.activity;
            int kefu_type = activity.getIntent().getIntExtra("kefu_type", 0);
            if (activity.str_code == 4) {
                //理赔客服
                ServiceChatUtils.openChat
                        (activity,
                                "YOUR_SERVICE_ID_A", false, "", 2);
            } else if (activity.str_code == 5) {
                ServiceChatUtils.openChat
                        (activity,
                                "YOUR_SERVICE_ID_B", false, runnable.content, 0);
            } else if (activity.str_code == 6) {
                ServiceChatUtils.openChat
                        (activity,
                                "YOUR_SERVICE_ID_B", false, runnable.content, 0);
            } else if (activity.str_code == 7) {
                ServiceChatUtils.openChat
                        (activity,
                                "YOUR_SERVICE_ID_B", false, "", 3);
            } else if (activity.str_code == 11) {
                ServiceChatUtils.openChat
                        (activity,
                                "YOUR_SERVICE_ID_B", false, "", 4);
            } else {
                ServiceChatUtils.openChat(activity, "YOUR_SERVICE_ID_B", false, "", kefu_type);
            }
            return;
        }
        // 权限获取后打开客服会话
        ServiceChatUtils.startChat(task.jsBridge.activity, "YOUR_SERVICE_CHAT_KEY", false, task.message, 0);
    }
}
