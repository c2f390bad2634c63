// Stand-in for JAnalytics' JAnalyticsInterface (the analytics SDK is not served): events are not sent.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    private JAnalyticsInterface() {
    }

    public static void onEvent(Context context, BrowseEvent event) {
    }
}
