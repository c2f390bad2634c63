/*
 * JavaScript-callable methods for WebViewActivity's page. Each logs and posts a runnable to the
 * WebView: support requests to PermissionRunnable, navigation to NavigationRunnable with action 0
 * home, 1 mine tab, 2 back, and sharing to a posted task holding the page's data.
 */
package app.ui.handlers;

import android.webkit.JavascriptInterface;

import com.pelberen.ui.WebViewActivity;
import debug.DebugLog;
import task.PostedTask;

/**
 * 网页与App交互
 */
public final class JsBridge {
    public final WebViewActivity activity;

    public JsBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    // 客服
    @JavascriptInterface
    public void app_service(String data) {
        DebugLog.log("客服app_service" + data);
        // data is only logged; kind 0 here and kind 1 in app_kefu differ just in the code
        // PermissionRunnable hands on.
        activity.webView.post(new PermissionRunnable(this, 0));
    }

    // 返回首页
    @JavascriptInterface
    public void app_go_home() {
        DebugLog.log("app_go_home");
        // 因为JavascriptInterface所在方法不在主线程执行，所以页面操作需要跳转到主线程完成。
        activity.webView.post(new NavigationRunnable(this, 0));
    }

    // 个人中心
    @JavascriptInterface
    public void app_personal() {
        DebugLog.log("app_personal");
        activity.webView.post(new NavigationRunnable(this, 1));
    }

    // 返回上一级
    @JavascriptInterface
    public void app_go_back() {
        DebugLog.log("app_go_back");
        activity.webView.post(new NavigationRunnable(this, 2));
    }

    // 客服
    @JavascriptInterface
    public void app_kefu() {
        DebugLog.log("客服app_kefu");
        activity.webView.post(new PermissionRunnable(this, 1));
    }

    // 分享
    @JavascriptInterface
    public void app_share(String data) {

        DebugLog.log("app_share");

        // The page's share data goes unchanged into the task.
        activity.webView.post(new PostedTask(2, this, data));
    }
}
