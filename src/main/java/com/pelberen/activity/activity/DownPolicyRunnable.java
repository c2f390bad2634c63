/*
 * Posted by the page's app_downpolicy bridge call to show a policy document. It logs the three
 * values. When the URL is non-empty it asks the hosting GroupWebActivity for both external-storage
 * permissions, passing a DownPolicyPermissionCallback that reads these fields; otherwise it only
 * shows a toast saying the policy address was not found.
 */
package com.pelberen.activity.activity;

import android.Manifest;

import com.pelberen.R;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.orhanobut.logger.Logger;

// 下载保单
class DownPolicyRunnable implements Runnable{
    final GroupWebActivity.JsBridge jsBridge;
    final String policyName;
    final String policyCode;
    final String policyUrl;

    DownPolicyRunnable(GroupWebActivity.JsBridge jsBridge, 
    		String policyName,String policyCode, String policyUrl) {
        this.jsBridge = jsBridge;
        this.policyName = policyName;
        this.policyCode = policyCode;
        this.policyUrl = policyUrl;
    }

    @Override
    public void run() {
        Logger.d("app_downpolicy" + policyName + "-" +policyCode + "-" + policyUrl);
        // StringUtils.isEmpty guards the permission request, so an empty URL never reaches the PDF
        // viewer through this runnable.
        if (!StringUtils.isEmpty(policyUrl)) {
            //检查本地查看权限
            ((GroupWebActivity) jsBridge.activity).checkPermission(new DownPolicyPermissionCallback(
            		this), R.string.camera,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            ToastUtils.show("找不到保单地址");
        }
    }
}
