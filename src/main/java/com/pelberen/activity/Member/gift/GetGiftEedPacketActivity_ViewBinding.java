/*
 * Connects GetGiftEedPacketActivity to its layout by assigning the WebView field and sending taps
 * on the back icon to onViewClicked. unbind clears both, and a second call throws.
 */
package com.pelberen.activity.Member.gift;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class GetGiftEedPacketActivity_ViewBinding implements Unbinder {
  private GetGiftEedPacketActivity target;

  private View viewIcBack;

  @UiThread
  public GetGiftEedPacketActivity_ViewBinding(GetGiftEedPacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetGiftEedPacketActivity_ViewBinding(final GetGiftEedPacketActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The back icon is only clicked, never stored on the activity, so only this binding keeps a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onViewClicked'");
    viewIcBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetGiftEedPacketActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
  }
}
