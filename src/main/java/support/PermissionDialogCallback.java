package support;

import android.app.Dialog;

import com.bumptech.glide.AppUtils;
import com.bumptech.glide.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

import app.ui.handlers.PermissionRunnable;

/**
 * Storage permission answer for the page's customer-service calls (24 app_service, 25 app_kefu):
 * the prompt shown during the request closes either way; granted opens customer service.
 */
public final class PermissionDialogCallback implements OnPermissionCallback {
    public final PermissionRunnable runnable;
    public final Dialog dialog;
    public final int kind;

    public PermissionDialogCallback(PermissionRunnable runnable, Dialog dialog, int kind) {
        this.runnable = runnable;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onGranted(List<String> permissions, boolean allGranted) {
        dialog.dismiss();
        if (allGranted) {
            AppUtils.openKefu(runnable.bridge.activity);
        }
    }

    @Override
    public final void onDenied(List<String> permissions, boolean doNotAskAgain) {
        dialog.dismiss();
        ToastUtils.showCenter("需要存储权限才能联系客服");
    }
}
