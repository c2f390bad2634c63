/*
 * Binds the views of GuidAndPhoneWebviewActivity from a view hierarchy into the activity's fields,
 * and sends clicks on the back area and the right-hand icon to its onViewClicked method. The
 * constructor looks each view up by id. For the two clickable views, it also keeps the view in a
 * field here so that unbind can later detach the listener. unbind may run only once: it nulls
 * every activity field it set and removes both listeners, and a second call throws.
 */
package com.pelberen.activity.mine.climsystem;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class GuidAndPhoneWebviewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled in unbind; null here means the bindings were already
   * cleared.
   */
  private GuidAndPhoneWebviewActivity target;

  private View viewLeftBack;

  private View viewRightText;

  @UiThread
  public GuidAndPhoneWebviewActivity_ViewBinding(GuidAndPhoneWebviewActivity target) {
    // Uses the window's decor view as the root, so each id below is searched in the whole activity
    // window and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidAndPhoneWebviewActivity_ViewBinding(final GuidAndPhoneWebviewActivity target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws if the id is absent or the view has another type; the
    // quoted text only names the field in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack' and method 'onViewClicked'");
    target.titleBarBackRightTextRlLeftBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack'", RelativeLayout.class);
    viewLeftBack = view;
    // Debounced so that rapid repeated taps reach onViewClicked once; both clickable views share
    // that one handler, which has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_tv_rightTextaa, "field 'titleBarBackRightTextTvRightTextaa' and method 'onViewClicked'");
    target.titleBarBackRightTextTvRightTextaa = Utils.castView(view, R.id.titleBar_back_rightText_tv_rightTextaa, "field 'titleBarBackRightTextTvRightTextaa'", ImageView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidAndPhoneWebviewActivity target = this.target;
    // The null check makes a second unbind fail at once instead of working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleBarBackRightTextRlLeftBack = null;
    target.titleBarLayout = null;
    target.titleBarBackRightTextTvCenterText = null;
    target.titleBarBackRightTextTvRightTextaa = null;

    // Detaching the listeners drops their references to the activity, which they captured through
    // target.
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}
