package androidx.appcompat.widget;

import app.cache2.ActionHandler;
import app.dialog.ConfirmDialog;
import app.ui.handlers.ActivityWebViewClient;

/**
 * Kind 9: a tel: link of the shop's web page, run on the main thread. It asks before dialing;
 * confirming opens the dialer with the number (ActionHandler kind 12). client is the page's
 * ActivityWebViewClient.
 */
public final class DialRequest implements Runnable {
    public final int kind;
    public final Object client;
    public final Object number;

    public DialRequest(int kind, Object client, Object number) {
        this.kind = kind;
        this.client = client;
        this.number = number;
    }

    @Override
    public final void run() {
        ConfirmDialog dialog = new ConfirmDialog(((ActivityWebViewClient) client).activity, "拨打电话 " + number, "取消", "呼叫");
        dialog.show();
        dialog.listener = new ActionHandler(12, this);
    }
}
