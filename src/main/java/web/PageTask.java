package web;

import android.webkit.WebView;

import com.pelberen.ui.WebViewActivity;

/**
 * Kind 7: made by ActivityWebViewClient for every other URL the page opens. The client creates
 * the thread without starting it, so run is never reached; the WebView loads the URL itself.
 */
public final class PageTask implements Runnable {
    public final WebViewActivity activity;
    public final WebView view;
    public final String url;
    public final int kind;

    public PageTask(WebViewActivity activity, WebView view, String url, int kind) {
        this.activity = activity;
        this.view = view;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
