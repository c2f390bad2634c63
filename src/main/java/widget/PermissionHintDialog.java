package widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shown at the top while a permission is asked for: says what it is used for. Kind 0 the camera
 * and storage (photos), any other kind storage for choosing files.
 */
public final class PermissionHintDialog extends Dialog {

    public PermissionHintDialog(Context context, int kind) {
        super(context);
        TextView text = new TextView(context);
        text.setPadding(40, 30, 40, 30);
        text.setText(kind == 0 ? "相机和存储权限使用说明：用于拍摄和选择照片" : "存储权限使用说明：用于选择上传的文件");
        setContentView(text);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.TOP);
        }
    }
}
