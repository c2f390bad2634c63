/*
 * Reacts to the avatar choice dialog. Each option dismisses it, shows a PermissionHintDialog and
 * requests a permission through XXPermissions: camera for the first option and storage for the
 * second, with PermissionCallback getting mode 0 or 1.
 */
package profile;

import com.pelberen.ui.mine.InformationActivity;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import dialog.ChoiceDialog;
import dialog.ChoiceListener;
import widget.PermissionHintDialog;

public final class AvatarPicker implements ChoiceListener {
    
    public final InformationActivity activity;
    public final ChoiceDialog dialog;

    @Override
    public void onFirstChoice() {
        dialog.dismiss();
        // This local shadows the dialog field, so PermissionCallback later dismisses the hint, not
        // the choice dialog.
        PermissionHintDialog dialog = new PermissionHintDialog(activity, 0);
        dialog.show();
        XXPermissions.with(activity).permission(Permission.CAMERA).request(new PermissionCallback(this, dialog, 0));
    }

    @Override
    public void onSecondChoice() {
        dialog.dismiss();
        PermissionHintDialog dialog = new PermissionHintDialog(activity, 0);
        dialog.show();
        XXPermissions.with(activity).permission(Permission.Group.STORAGE).request(new PermissionCallback(this, dialog, 1));
    }

    public AvatarPicker(InformationActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
