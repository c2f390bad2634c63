/*
 * Wraps runtime permission handling for an activity. requestPermissions asks the system, first
 * showing a rationale dialog when one is due. The activity then passes the system's result to
 * onRequestResult, which splits the permissions into granted and denied lists for a listener.
 * showSettingDialog sends the user to this app's settings page after a refusal.
 */
package com.pelberen.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、申请、分发申请结果，以及被拒绝后引导去系统设置。
 */
public class PermissionUtils {

    /** 申请结果监听（由页面实现） */
    public interface PermissionResultListener {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsAllGranted();

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Returns true only if every permission is granted, so an empty list gives true.
     */
    public static boolean hasPermissions(Activity activity, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermission(Activity activity, String permission) {
        return hasPermissions(activity, permission);
    }

    public static boolean checkPermission(Activity activity, String[] permissions) {
        return hasPermissions(activity, permissions);
    }

    /** 申请权限；需要说明理由时先弹出 rationale 再申请 */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode,
                                          final String... permissions) {
        boolean explain = false;
        for (String p : permissions) {
            // The system asks for a rationale after an earlier refusal where the user did not
            // choose never to be asked again; one such permission is enough.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                explain = true;
                break;
            }
        }
        // A null or empty rationale skips the dialog and requests directly.
        if (explain && rationale != null && rationale.length() > 0) {
            // Choosing cancel in this dialog sends no request, so no result for it reaches
            // onRequestResult.
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, permissions, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /** 把系统回调的结果分给监听：已授予的、被拒绝的，全部授予时回调 onPermissionsAllGranted */
    public static void onRequestResult(int requestCode, String[] permissions, int[] grantResults,
                                       PermissionResultListener listener) {
        if (listener == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Granted is reported before denied, so a mixed result produces both calls, in that order.
        if (!granted.isEmpty()) {
            listener.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            listener.onPermissionsDenied(requestCode, denied);
        } else if (permissions.length > 0) {
            listener.onPermissionsAllGranted();
        }
    }

    /** 权限被拒绝后的提示框：确定跳到本应用的系统设置页 */
    public static void showSettingDialog(final Activity activity, String message, int positiveRes, int negativeRes,
                                         DialogInterface.OnClickListener negativeListener, List<String> perms) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page, where the user can grant permissions the
                        // system no longer asks about.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(negativeRes, negativeListener)
                .show();
    }
}
