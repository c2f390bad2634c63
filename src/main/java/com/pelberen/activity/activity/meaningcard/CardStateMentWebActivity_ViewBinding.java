/*
 * Binds CardStateMentWebActivity's webView field to the view with id webview, searching the window
 * decor view when no root is given, and clears that field on unbind.
 */
package com.pelberen.activity.activity.meaningcard;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class CardStateMentWebActivity_ViewBinding implements Unbinder {
  private CardStateMentWebActivity target;

  @UiThread
  public CardStateMentWebActivity_ViewBinding(CardStateMentWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardStateMentWebActivity_ViewBinding(CardStateMentWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardStateMentWebActivity target = this.target;
    // Calling unbind a second time finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
