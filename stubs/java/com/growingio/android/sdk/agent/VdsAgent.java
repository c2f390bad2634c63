// Stand-in for GrowingIO's VdsAgent (analytics instrumentation; the SDK is not served).
// The tracking hooks record nothing. The hooks that replace a framework call (show a dialog, toast or
// popup, set a WebChromeClient) perform that call, as the instrumented code relies on them for it.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

public class VdsAgent {

    private VdsAgent() {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onLocationChanged(Object listener, Location location) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showAtLocation(PopupWindow popup, View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }

    public static void showAsDropDown(PopupWindow popup, View anchor) {
        popup.showAsDropDown(anchor);
    }
}
