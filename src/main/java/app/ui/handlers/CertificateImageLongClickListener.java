/*
 * Long-press handler for WebViewActivity's WebView that opens a share dialog for the pressed
 * image, only on pages whose recorded URL contains "certificate_show".
 */
package app.ui.handlers;

import android.view.View;
import android.webkit.WebView;

import app.dialog.ShareDialog;
import com.pelberen.ui.WebViewActivity;

/**
 * 证书页图片长按事件
 */
public final class CertificateImageLongClickListener implements View.OnLongClickListener {
    public final WebViewActivity activity;

    public CertificateImageLongClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        WebViewActivity context = activity;
        // title holds the URL set in ActivityWebViewClient.onPageStarted, not the page title.
        if (context.title.contains("certificate_show")) {
            WebView webView = (WebView) view;
            WebView.HitTestResult result = webView.getHitTestResult();
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                String url = result.getExtra();
                // 长按图片弹出对话框
                new ShareDialog(0, context, null, null, null, url).show();
            }
        }
        // Returning false leaves the press unconsumed, so default handling still runs.
        return false;
    }
}
