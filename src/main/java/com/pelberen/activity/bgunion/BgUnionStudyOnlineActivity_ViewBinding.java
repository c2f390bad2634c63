/*
 * Finds the view with id webview in the activity's layout and assigns it to the activity's webView
 * field, and clears that field again on unbind.
 */
package com.pelberen.activity.bgunion;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class BgUnionStudyOnlineActivity_ViewBinding implements Unbinder {
  private BgUnionStudyOnlineActivity target;

  @UiThread
  public BgUnionStudyOnlineActivity_ViewBinding(BgUnionStudyOnlineActivity target) {
    // Uses the window's decor view as the root to search for the view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BgUnionStudyOnlineActivity_ViewBinding(BgUnionStudyOnlineActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BgUnionStudyOnlineActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
