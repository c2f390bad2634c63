/*
 * Reads this app's own package info for its version name and code, and checks whether other
 * packages are installed by name. Every lookup turns a missing package into a default value
 * instead of an exception. The remaining methods are alternative names that call one of these.
 */
package com.pelberen.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 应用信息：版本号、第三方客户端是否安装等。
 */
public class AppUtils {

    /**
     * Null when the package manager does not know the package; callers map that to "" or 0.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 版本名 versionName（接口参数 app_version） */
    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // Empty string both when the info is missing and when no versionName is set.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName(Context context) {
        return getAppVersion(context);
    }

    public static String getAppVersionName(Context context) {
        return getAppVersion(context);
    }

    /** 版本号 versionCode */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Reads the deprecated int versionCode field; 0 when the info is missing.
        return info == null ? 0 : info.versionCode;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Packages are checked in argument order and the first one found returns true. It returns
     * false if none is found or no names are passed.
     */
    private static boolean isInstalled(Context context, String... packages) {
        PackageManager pm = context.getPackageManager();
        for (String p : packages) {
            try {
                pm.getPackageInfo(p, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // 未安装，继续检查下一个
            }
        }
        return false;
    }

    public static boolean isWeixinInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isWeChatInstalled(Context context) {
        return isWeixinInstalled(context);
    }

    public static boolean isQQInstalled(Context context) {
        // Any one of the three client packages counts as QQ being installed.
        return isInstalled(context, "com.tencent.mobileqq", "com.tencent.tim", "com.tencent.qqlite");
    }

    public static boolean isQqInstalled(Context context) {
        return isQQInstalled(context);
    }
}
