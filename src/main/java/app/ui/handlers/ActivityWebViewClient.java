/*
 * Steers navigation in WebViewActivity's WebView: dial, WeChat pay and Alipay links are handled by
 * the app and consumed, while other URLs are left for the view to load. onPageStarted writes the
 * URL into the activity's title field, which CertificateImageLongClickListener reads, and
 * onPageFinished shows the loaded page's title.
 */
package app.ui.handlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelberen.ui.WebViewActivity;
import debug.DebugLog;
import web.PageTask;

public final class ActivityWebViewClient extends WebViewClient {

    public final WebViewActivity activity;

    public ActivityWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        if (url.startsWith("tel:")) {

            // The number is the text after the last colon, so "tel:12345" gives "12345"; the dial
            // step is posted to the web view so it runs on the UI thread.
            final String phone = url.substring(url.lastIndexOf(":") + 1);
            activity.webView.post(new androidx.appcompat.widget.DialRequest(9, this, phone));
            return true;
        } else if (url.startsWith("weixin://wap/pay?")) {
            DebugLog.log("weixin://wap/pay?==", url);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            activity.startActivity(intent);

            return true;
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(activity)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new AlipayDownloadClickListener(ActivityWebViewClient.this))
                        .setNegativeButton("取消", null).show();
            }
            return true;
        } else {
            // 线程只创建，不启动
            new Thread(new PageTask(activity, view, url, 7));
        }
        // Returning false lets the WebView load the URL itself.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.title = url;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = view.getTitle();
        activity.titleView.setText(title);
    }
}
