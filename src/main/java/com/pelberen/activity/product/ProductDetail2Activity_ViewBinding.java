/*
 * Connects views from a layout to fields of ProductDetail2Activity and routes clicks on six image
 * views to the activity's onViewClicked method. The constructor searches a root view for each id
 * and stores the result in the matching activity field. For the six clickable images it also keeps
 * the view in a field of its own and attaches a debounced listener. unbind reverses all of this by
 * nulling every activity field, removing the listeners and dropping its own references. The
 * expected order is one constructor call followed by a single unbind, because a second unbind
 * throws.
 */
package com.pelberen.activity.product;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class ProductDetail2Activity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null here to detect that it has
   * already run.
   */
  private ProductDetail2Activity target;

  /**
   * These raw views are held here so unbind can still remove their listeners after the activity's
   * fields have been nulled.
   */
  private View noviceguidance1View;

  private View noviceguidance2View;

  private View noviceguidance3View;

  private View noviceguidance4View;

  private View noviceguidance5View;

  private View noviceguidanceCloseView;

  @UiThread
  public ProductDetail2Activity_ViewBinding(ProductDetail2Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetail2Activity_ViewBinding(final ProductDetail2Activity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'webView'", WebView.class);
    // The view is found untyped and then cast, because the same reference serves both as the typed
    // field and as the listener owner; the description names the field and the method so that a
    // missing-id failure reports both.
    view = Utils.findRequiredView(source, R.id.noviceguidance1, "field 'noviceguidance1' and method 'onViewClicked'");
    target.noviceguidance1 = Utils.castView(view, R.id.noviceguidance1, "field 'noviceguidance1'", ImageView.class);
    noviceguidance1View = view;
    // All six listeners forward to the same handler, so onViewClicked must tell the images apart
    // by the clickedView it receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.noviceguidance2, "field 'noviceguidance2' and method 'onViewClicked'");
    target.noviceguidance2 = Utils.castView(view, R.id.noviceguidance2, "field 'noviceguidance2'", ImageView.class);
    noviceguidance2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.noviceguidance3, "field 'noviceguidance3' and method 'onViewClicked'");
    target.noviceguidance3 = Utils.castView(view, R.id.noviceguidance3, "field 'noviceguidance3'", ImageView.class);
    noviceguidance3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.noviceguidance4, "field 'noviceguidance4' and method 'onViewClicked'");
    target.noviceguidance4 = Utils.castView(view, R.id.noviceguidance4, "field 'noviceguidance4'", ImageView.class);
    noviceguidance4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.noviceguidance5, "field 'noviceguidance5' and method 'onViewClicked'");
    target.noviceguidance5 = Utils.castView(view, R.id.noviceguidance5, "field 'noviceguidance5'", ImageView.class);
    noviceguidance5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.noviceguidance_close, "field 'noviceguidance_close' and method 'onViewClicked'");
    target.noviceguidance_close = Utils.castView(view, R.id.noviceguidance_close, "field 'noviceguidance_close'", ImageView.class);
    noviceguidanceCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These last views get fields only and no listeners, but each id is still required in the
    // layout.
    target.noviceguidance_fl = Utils.findRequiredViewAsType(source, R.id.noviceguidance_fl, "field 'noviceguidance_fl'", FrameLayout.class);
    target.title_bar_layout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'title_bar_layout'", RelativeLayout.class);
    target.rl_title_back = Utils.findRequiredViewAsType(source, R.id.rl_title_back, "field 'rl_title_back'", RelativeLayout.class);
    target.tv_back_title_name = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tv_back_title_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetail2Activity target = this.target;
    // A repeated unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the views be collected, and it means the activity must not read
    // them after unbind.
    target.webView = null;
    target.noviceguidance1 = null;
    target.noviceguidance2 = null;
    target.noviceguidance3 = null;
    target.noviceguidance4 = null;
    target.noviceguidance5 = null;
    target.noviceguidance_close = null;
    target.noviceguidance_fl = null;
    target.title_bar_layout = null;
    target.rl_title_back = null;
    target.tv_back_title_name = null;

    // Each anonymous listener captures the activity, so leaving it attached would keep the
    // activity reachable from the view tree.
    noviceguidance1View.setOnClickListener(null);
    noviceguidance1View = null;
    noviceguidance2View.setOnClickListener(null);
    noviceguidance2View = null;
    noviceguidance3View.setOnClickListener(null);
    noviceguidance3View = null;
    noviceguidance4View.setOnClickListener(null);
    noviceguidance4View = null;
    noviceguidance5View.setOnClickListener(null);
    noviceguidance5View = null;
    noviceguidanceCloseView.setOnClickListener(null);
    noviceguidanceCloseView = null;
  }
}
