package com.pelberen.activity;

import android.app.Activity;

/**
 * H5 页面 JS 交互（addJavascriptInterface 名为 "android"）的基类，各页面的 JsBridge 继承它并加上自己的 @JavascriptInterface 方法
 */
public class ActivityBridge {
    protected Activity mActivity;

    public ActivityBridge(Activity activity) {
        this.mActivity = activity;
    }
}
