/*
 * WebViewClient for the terms screen whose override loads every clicked link in the same WebView.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelberen.ui.insurance.ServiceItemActivity;

/**
 * Keeps the terms page's links in its own WebView.
 */
public class ServiceWebViewClient extends WebViewClient {

    private final ServiceItemActivity activity;

    public ServiceWebViewClient(ServiceItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView the navigation is handled here, after loadUrl has
        // already started it in this view.
        return true;
    }
}
