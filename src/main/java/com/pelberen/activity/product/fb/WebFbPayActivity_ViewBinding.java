/*
 * Connects the two @BindView fields of WebFbPayActivity to their views. The one-argument
 * constructor searches the window's decor view, and findRequiredViewAsType throws if either id is
 * missing or has a different view type. unbind nulls both fields.
 */
package com.pelberen.activity.product.fb;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class WebFbPayActivity_ViewBinding implements Unbinder {
  private WebFbPayActivity target;

  @UiThread
  public WebFbPayActivity_ViewBinding(WebFbPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebFbPayActivity_ViewBinding(WebFbPayActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_activity_link, "field 'webView'", WebView.class);
    target.webview_activity_link_ll = Utils.findRequiredViewAsType(source, R.id.webview_activity_link_ll, "field 'webview_activity_link_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFbPayActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.webview_activity_link_ll = null;
  }
}
