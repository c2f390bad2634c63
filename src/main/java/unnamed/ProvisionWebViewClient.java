/*
 * Loads every link tapped in the WebView into the same WebView.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelberen.ui.ProvisionActivity;

/**
 * Keeps the terms page's links inside its own WebView.
 */
public class ProvisionWebViewClient extends WebViewClient {

    private final ProvisionActivity activity;

    public ProvisionWebViewClient(ProvisionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView that the URL has been handled, so no other app is asked
        // to open it.
        return true;
    }
}
