/*
 * Starts a storage-permission request for JsBridge's support calls on the UI thread: it shows a
 * hint dialog, then asks XXPermissions for external read and write access. The two kinds differ
 * only in the code given to PermissionDialogCallback, 24 for kind 0 and 25 for any other,
 * alongside this runnable and the dialog.
 */
package app.ui.handlers;

import android.Manifest;
import android.app.Dialog;

import com.hjq.permissions.XXPermissions;

import support.PermissionDialogCallback;
import widget.PermissionHintDialog;

public final class PermissionRunnable implements Runnable {
    public final int kind;
    public final JsBridge bridge;

    public PermissionRunnable(JsBridge bridge, int kind) {
        this.kind = kind;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                Dialog dialog = new PermissionHintDialog(bridge.activity, 1);
                // The hint is shown before the request starts, and the callback receives the
                // dialog object.
                dialog.show();
                XXPermissions.with(bridge.activity).permission(permissions).request(new PermissionDialogCallback(this, dialog, 24));
                break;
            }
            default: {
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                Dialog dialog = new PermissionHintDialog(bridge.activity, 1);
                dialog.show();
                XXPermissions.with(bridge.activity).permission(permissions).request(new PermissionDialogCallback(this, dialog, 25));
                break;
            }
        }
    }
}
