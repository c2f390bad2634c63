/*
 * Chrome client for WebViewActivity that answers page file inputs and hides the progress bar when
 * loading completes. A file request stores its callback on the activity, shows a
 * storage-permission hint and asks for read and write storage, passing this client, the hint
 * dialog and the accepted MIME types to the permission callback.
 */
package app.ui.handlers;

import android.Manifest;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelberen.ui.WebViewActivity;
import com.hjq.permissions.XXPermissions;
import debug.DebugLog;
import permission.PermissionRequestCallback;
import text.TextIndents;
import widget.PermissionHintDialog;

import java.util.Arrays;

public final class FileChooserChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    public FileChooserChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        WebViewActivity context = activity;
        // Saved on the activity before anything else; because true is returned, the WebView waits
        // for this callback to receive the chosen Uris or null.
        context.fileCallback = filePathCallback;
        String[] mimeTypes = fileChooserParams.getAcceptTypes();

        DebugLog.log(TextIndents.concat(new StringBuilder(), Arrays.toString(mimeTypes), ""));

        final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Dialog dialog = new PermissionHintDialog(context, 1);
        dialog.show();

        XXPermissions.with(context).permission(permissions).request(new PermissionRequestCallback(this, dialog, mimeTypes, 12));
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Only a complete load hides the bar; nothing in this class shows it again.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
