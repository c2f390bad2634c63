/*
 * Binds the activity's webView field to the R.id.webview view of its window, failing if that view
 * is absent; unbind clears the field and this binding's target.
 */
package com.pelberen.activity.mine.wallet;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class CashRecordOrClaimMoneyWebviewActivity_ViewBinding implements Unbinder {
  private CashRecordOrClaimMoneyWebviewActivity target;

  @UiThread
  public CashRecordOrClaimMoneyWebviewActivity_ViewBinding(CashRecordOrClaimMoneyWebviewActivity target) {
    // The one-argument form searches the window's decor view, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashRecordOrClaimMoneyWebviewActivity_ViewBinding(CashRecordOrClaimMoneyWebviewActivity target,
      View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashRecordOrClaimMoneyWebviewActivity target = this.target;
    // A null target marks a binding already unbound, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
