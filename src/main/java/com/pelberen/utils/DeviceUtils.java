/*
 * Returns an id string for the device, preferring ANDROID_ID and otherwise building one from build
 * properties, and also gives the OS release string.
 */
package com.pelberen.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息。
 */
public class DeviceUtils {

    /** 设备标识：ANDROID_ID；取不到时为型号与序列信息拼成的串 */
    public static String getDeviceId(Context context) {
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // A null context, a null id or an empty id all use the fallback.
        return id == null || id.length() == 0 ? getDeviceId() : id;
    }

    public static String getDeviceId() {
        // The fingerprint hash can be negative, so the last part may start with a minus sign.
        return Build.BRAND + "_" + Build.MODEL + "_" + Build.FINGERPRINT.hashCode();
    }

    /** 系统版本号，如 "13" */
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}
