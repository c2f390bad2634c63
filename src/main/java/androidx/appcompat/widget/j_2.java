package androidx.appcompat.widget;

import app.cache2.ActionHandler;
import app.dialog.ConfirmDialog;
import app.ui.handlers.ActivityWebViewClient;

/**
 * Kind 9: a tel: link of the shop's web page, run on the main thread. It asks before dialing;
 * confirming opens the dialer with number b (ActionHandler kind 12). c is the page's
 * ActivityWebViewClient.
 */
public final class j_2 implements Runnable {
    public final int a;
    public final Object c;
    public final Object b;

    public j_2(int kind, Object client, Object number) {
        this.a = kind;
        this.c = client;
        this.b = number;
    }

    @Override
    public final void run() {
        ConfirmDialog dialog = new ConfirmDialog(((ActivityWebViewClient) c).activity, "拨打电话 " + b, "取消", "呼叫");
        dialog.show();
        dialog.listener = new ActionHandler(12, this);
    }
}
