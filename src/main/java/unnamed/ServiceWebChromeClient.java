/*
 * WebChromeClient for the terms screen that calls ServiceItemActivity.reloadData when a load's
 * progress reports 100.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelberen.ui.insurance.ServiceItemActivity;

/**
 * Closes the terms screen's loading dialog once the page is loaded.
 */
public class ServiceWebChromeClient extends WebChromeClient {

    private final ServiceItemActivity activity;

    public ServiceWebChromeClient(ServiceItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only the exact value 100 triggers the call; each page loaded in the view, including
        // links followed through ServiceWebViewClient, can reach 100 and call it again.
        if (newProgress == 100) {
            ServiceItemActivity.reloadData(activity);
        }
    }
}
