/*
 * Reads the promotion channel id from the app's manifest meta-data, returning the string 0 when it
 * is absent.
 */
package com.pelberen.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 推广渠道号：取清单 application 下的 meta-data "PROMOTE_ID"，没有时为 "0"（自然渠道）。
 */
public class PromoteUtils {

    public static String getPromoteId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get("PROMOTE_ID") != null) {
                // String.valueOf turns whatever type the manifest value was stored as into text;
                // an integer 123 becomes 123.
                return String.valueOf(meta.get("PROMOTE_ID"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // 取不到时按自然渠道
        }
        // Also reached when the package lookup throws NameNotFoundException.
        return "0";
    }
}
