/*
 * Binds and clears ModelWallActivity's webView field for ButterKnife. The one-argument constructor
 * searches the activity's decor view, and the two-argument one assigns the field from
 * R.id.webview. unbind nulls the field and then the target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.pelberen.activity.mine;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class ModelWallActivity_ViewBinding implements Unbinder {
  private ModelWallActivity target;

  @UiThread
  public ModelWallActivity_ViewBinding(ModelWallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModelWallActivity_ViewBinding(ModelWallActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view there is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ModelWallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
