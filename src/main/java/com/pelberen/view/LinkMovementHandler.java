/*
 * A LinkMovementMethod, so taps on clickable spans in a TextView reach their click handlers.
 */
package com.pelberen.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;

/**
 * 让 TextView 里的可点击文字响应点击
 */
public class LinkMovementHandler extends LinkMovementMethod {

    public LinkMovementHandler(Context context) {
    }
}
