/*
 * Turns a permission outcome into the next step: type 0 is the camera request, and any other type
 * is the storage request. When all requested permissions are granted, it opens the camera or the
 * album on the activity, passing the dialog's own type to the album. On denial it shows a fixed
 * toast. If the user chose never to be asked again, it also opens the system permission settings
 * for the denied permissions.
 */
package app.order.listeners;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public final class PermissionResultCallback implements OnPermissionCallback {
    public final int type;
    public final PermissionDialogAction owner;


    @Override
    public final void onDenied(List permissions, boolean doNotAskAgain) {
        List t=permissions;
        boolean b=doNotAskAgain;
        String msg;
        switch (type) {
            case 0:
                if (b) {
                    com.bumptech.glide.ToastUtils.show("被拒绝授权，请手动授予相机权限");
                    XXPermissions.startPermissionActivity(this.owner.activity, t);
                } else {
                    msg = "获取相机权限失败";
                    com.bumptech.glide.ToastUtils.show(msg);
                }
                return;

            default:
                if (b) {
                    com.bumptech.glide.ToastUtils.show("被拒绝授权，请手动授予相册读写权限");
                    XXPermissions.startPermissionActivity(this.owner.activity, t);
                } else {
                    msg = "获取相册读写权限失败";
                    com.bumptech.glide.ToastUtils.show(msg);
                }
        }
    }

    @Override
    public final void onGranted(List permissions, boolean allGranted) {
        switch (type) {
            case 0:
                // A partial grant does nothing, and no toast is shown.
                if (allGranted) {
                    this.owner.activity.setAvatarFromCamera();
                }
                return;

            default:
                if (allGranted) {
                    this.owner.activity.setAvatarFromAlbum(this.owner.type);
                }
        }
    }


    public PermissionResultCallback(PermissionDialogAction owner , int type) {
        this.type = type;
        this.owner = owner;
    }
}
