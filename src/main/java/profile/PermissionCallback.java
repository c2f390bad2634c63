/*
 * Handles the result of a permission request made by AvatarPicker. Every path dismisses the hint
 * dialog first; then mode 0 takes the camera path and any other mode takes the album path.
 */
package profile;

import android.app.Dialog;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import widget.PermissionHintDialog;

public final class PermissionCallback implements OnPermissionCallback {

    public final PermissionHintDialog dialog;
    public final AvatarPicker host;
    public final int mode;
    // 0=相机权限，1=相册读写权限

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        if (mode == 0) {
            dialog.dismiss();
            // If the user blocked further prompts, a toast asks for manual granting and the system
            // permission screen opens for the denied permissions; otherwise only a failure toast
            // shows.
            if (doNotAskAgain) {
                com.bumptech.glide.ToastUtils.show("被拒绝授权，请手动授予相机权限");
                XXPermissions.startPermissionActivity(host.activity, permissions);
                return;
            }
            com.bumptech.glide.ToastUtils.show("获取相机权限失败");
        } else {
            dialog.dismiss();
            if (doNotAskAgain) {
                com.bumptech.glide.ToastUtils.show("被拒绝授权，请手动授予相册读写权限");
                XXPermissions.startPermissionActivity(host.activity, permissions);
                return;
            }
            com.bumptech.glide.ToastUtils.show("获取相册读写权限失败");
        }
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        if (mode == 0) {
            dialog.dismiss();
            // A partial grant, with allGranted false, only closes the hint and opens nothing.
            if (allGranted) {
                host.activity.setAvatarFromCamera();
            }
        } else {
            dialog.dismiss();
            if (allGranted) {
                host.activity.setAvatarFromAlbum();
            }
        }
    }

    public PermissionCallback(AvatarPicker host, PermissionHintDialog dialog, int mode) {
        this.mode = mode;
        this.host = host;
        this.dialog = dialog;
    }
}
