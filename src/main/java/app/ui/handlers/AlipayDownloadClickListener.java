/*
 * Install-button handler for the dialog shown when no app accepts an Alipay link; it opens a fixed
 * https address through the owning client's activity.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 支付宝下载提示框点击器
 *
 * @see ActivityWebViewClient#shouldOverrideUrlLoading(WebView, String)
 */
public final class AlipayDownloadClickListener implements DialogInterface.OnClickListener {
    public final ActivityWebViewClient client;

    public AlipayDownloadClickListener(ActivityWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("https://d.alipay.com");
        // Ignores which button was pressed, since it is only attached as the positive button.
        this.client.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
    }
}
