/*
 * Copies each page title the WebView reports onto the hosting web screen's title.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelberen.ui.home.WebActivity;

/**
 * Shows the page's title as the web screen's title.
 */
public class WebChromeClientImpl extends WebChromeClient {

    private final WebActivity activity;

    public WebChromeClientImpl(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Runs each time the page reports a title, so the screen's title follows navigation.
        activity.setTitle(title);
    }
}
