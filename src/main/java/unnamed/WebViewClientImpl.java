package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelberen.ui.home.WebActivity;

/**
 * Keeps the page's links in the web screen and closes its loading dialog once a page is loaded.
 */
public class WebViewClientImpl extends WebViewClient {

    private final WebActivity activity;

    public WebViewClientImpl(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WebActivity.hideLoading(activity);
    }
}
