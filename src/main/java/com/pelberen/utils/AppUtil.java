/*
 * Keeps the old class name; getVersionName returns AppUtils.getAppVersion, which is empty when
 * unknown.
 */
package com.pelberen.utils;

import android.content.Context;

/**
 * 旧名称下的应用信息工具，与 AppUtils 相同。
 */
public class AppUtil {

    public static String getVersionName(Context context) {
        return AppUtils.getAppVersion(context);
    }
}
