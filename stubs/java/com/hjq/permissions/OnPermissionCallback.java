// Stand-in for XXPermissions' OnPermissionCallback (not served): which of the asked permissions are held.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** allGranted is true when every asked permission is held. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** doNotAskAgain: the permission can only be granted from the app's settings screen. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
