/*
 * Fills MineMePostWebActivity's webView field with the required view R.id.webview and clears it
 * again on unbind, keeping the target so that clearing happens only once.
 */
package com.pelberen.activity.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class MineMePostWebActivity_ViewBinding implements Unbinder {
  private MineMePostWebActivity target;

  @UiThread
  public MineMePostWebActivity_ViewBinding(MineMePostWebActivity target) {
    // With no source view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMePostWebActivity_ViewBinding(MineMePostWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MineMePostWebActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
