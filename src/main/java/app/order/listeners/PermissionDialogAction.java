/*
 * Reacts to the camera-or-album choice dialog. Each choice dismisses the dialog and asks
 * XXPermissions for one permission set: the camera for the camera choice and the storage group for
 * the album. The result goes to a PermissionResultCallback tagged 0 or 1.
 */
package app.order.listeners;

import com.pelberen.ui.mine.order.DefundApplyActivity;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import dialog.ChoiceDialog;
import dialog.DialogActionListener;

public final class PermissionDialogAction implements DialogActionListener {
    public final ChoiceDialog dialog;
    public final DefundApplyActivity activity;
    /**
     * type is not read here; PermissionResultCallback passes it on to setAvatarFromAlbum.
     */
    public final int type;

    public PermissionDialogAction(DefundApplyActivity activity, ChoiceDialog dialog, int type) {
        this.activity = activity;
        this.dialog = dialog;
        this.type = type;
    }

    @Override //相机
    public final void onCamera() {
        dialog.dismiss();
        XXPermissions.with(this.activity).permission(Permission.CAMERA).request(new PermissionResultCallback(this,0));
    }

    @Override //相册
    public final void onAlbum() {
        dialog.dismiss();
        XXPermissions.with(this.activity).permission(Permission.Group.STORAGE).request(new PermissionResultCallback(this,1));
    }
}
