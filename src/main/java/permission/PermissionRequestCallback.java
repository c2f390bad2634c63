/*
 * Answers the storage-permission request made before a web page's file chooser. It keeps what it
 * needs from that request: the chrome client, whose activity launches the picker and owns the
 * pending file callback, the explanation dialog, the accepted MIME types and the request code.
 */
package permission;

import android.app.Dialog;
import android.content.Intent;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

import app.ui.handlers.FileChooserChromeClient;

/**
 * 网页选文件的存储权限结果：先关掉权限说明框；已授权时打开系统的文件选择（按网页接受的类型），
 * 结果由 WebViewActivity.onActivityResult 交回网页；被拒绝时直接交回空结果，网页才能再次选择。
 */
public final class PermissionRequestCallback implements OnPermissionCallback {
    public final FileChooserChromeClient client;
    public final Dialog dialog;
    public final String[] mimeTypes;
    /**
     * The activity gets this code back with the chooser's result, which is how the result is
     * matched to this request.
     */
    public final int requestCode;

    public PermissionRequestCallback(FileChooserChromeClient client, Dialog dialog, String[] mimeTypes, int requestCode) {
        this.client = client;
        this.dialog = dialog;
        this.mimeTypes = mimeTypes;
        this.requestCode = requestCode;
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        dialog.dismiss();
        // A partial grant is handled exactly like a denial.
        if (!allGranted) {
            onDenied(permissions, false);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The picker first allows any type. When the page gives types, EXTRA_MIME_TYPES narrows
        // the choice to them. Only the first entry is checked, so an array whose first type is
        // null or empty leaves every type allowed.
        intent.setType("*/*");
        if (mimeTypes != null && mimeTypes.length > 0 && mimeTypes[0] != null && !mimeTypes[0].isEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        client.activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        dialog.dismiss();
        // Clearing the field after answering means the same callback is never answered twice.
        if (client.activity.fileCallback != null) {
            client.activity.fileCallback.onReceiveValue(null);
            client.activity.fileCallback = null;
        }
    }
}
