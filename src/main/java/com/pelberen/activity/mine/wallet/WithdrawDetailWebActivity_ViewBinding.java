/*
 * ButterKnife view binding that puts the WebView found under a root view into
 * WithdrawDetailWebActivity's field, and clears it again in unbind, which may run only once.
 */
package com.pelberen.activity.mine.wallet;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class WithdrawDetailWebActivity_ViewBinding implements Unbinder {
  private WithdrawDetailWebActivity target;

  @UiThread
  public WithdrawDetailWebActivity_ViewBinding(WithdrawDetailWebActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDetailWebActivity_ViewBinding(WithdrawDetailWebActivity target, View source) {
    this.target = target;

    // Throws when the webview id is missing or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDetailWebActivity target = this.target;
    // A second unbind throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
