/*
 * Keeps a second class name that returns DeviceUtils.getDeviceId(context) unchanged.
 */
package com.pelberen.utils;

import android.content.Context;

/**
 * 设备标识（第二组名称），与 DeviceUtils 相同。
 */
public class DeviceUtils2 {

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }
}
