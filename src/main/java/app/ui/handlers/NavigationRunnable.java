/*
 * Runs a page-exit action for JsBridge on the UI thread: 0 and 1 open MainActivity with
 * "jump_home_key" set to "jump_home" or "jump_mine", and any other value steps back.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;

import com.pelberen.ui.MainActivity;
import com.pelberen.ui.WebViewActivity;

public final class NavigationRunnable implements Runnable {
    public final int action;
    public final JsBridge bridge;

    public NavigationRunnable(JsBridge bridge, int action) {
        this.action = action;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        JsBridge bridge = this.bridge;
        switch (action) {
            case 0: {
                Context context = bridge.activity;
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("jump_home_key", "jump_home");
                context.startActivity(intent);
                break;
            }
            case 1: {
                Context context = bridge.activity;
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("jump_home_key", "jump_mine");
                context.startActivity(intent);
                break;
            }
            default: {
                WebViewActivity context = bridge.activity;
                // Back stays within the WebView's history while any remains; only at the first
                // entry does the activity finish, so after one link the first call returns and the
                // second closes the screen.
                if (context.webView.canGoBack()) {
                    context.webView.goBack();
                } else {
                    context.finish();
                }
                break;
            }
        }
    }
}
