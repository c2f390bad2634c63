/*
 * Binds the view with id R.id.webview into the target activity's webView field and clears that
 * field again in unbind. The one-argument constructor searches the window's decor view, and unbind
 * may run only once, since a second call throws IllegalStateException.
 */
package com.pelberen.activity.carinsurance;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

/**
 * 报价历史
 */
public class HistorQuoteActivity_ViewBinding implements Unbinder {
  private HistorQuoteActivity target;

  @UiThread
  public HistorQuoteActivity_ViewBinding(HistorQuoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistorQuoteActivity_ViewBinding(HistorQuoteActivity target, View source) {
    this.target = target;

    // ButterKnife throws here if the id is missing from the layout or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistorQuoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
