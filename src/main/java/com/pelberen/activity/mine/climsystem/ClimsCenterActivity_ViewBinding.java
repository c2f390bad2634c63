/*
 * Connects ClimsCenterActivity's annotated fields to its layout views and sends clicks on four of
 * them to onViewClicked. The constructor finds each view under the source root, casts it to the
 * field's type and assigns it. The back, service, apply and progress views are also stored and
 * given debouncing listeners. unbind nulls the fields, then detaches the listeners through the
 * stored views, and throws if called after the bindings are cleared.
 */
package com.pelberen.activity.mine.climsystem;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class ClimsCenterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used as the bound flag.
   */
  private ClimsCenterActivity target;

  /**
   * Stored so the listeners can be removed after the activity's fields are nulled.
   */
  private View viewLeftBack;

  private View viewRightTextaa;

  private View viewApplyClima;

  private View viewQueryProgress;

  @UiThread
  public ClimsCenterActivity_ViewBinding(ClimsCenterActivity target) {
    // Uses the window's decor view, which only holds the layout once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClimsCenterActivity_ViewBinding(final ClimsCenterActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is missing or the view has another type.
    target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack' and method 'onViewClicked'");
    target.titleBarBackRightTextRlLeftBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack'", RelativeLayout.class);
    viewLeftBack = view;
    // Clicks on any debounced view are ignored until the main thread re-enables them, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_tv_rightTextaa, "field 'titleBarBackRightTextTvRightTextaa' and method 'onViewClicked'");
    target.titleBarBackRightTextTvRightTextaa = Utils.castView(view, R.id.titleBar_back_rightText_tv_rightTextaa, "field 'titleBarBackRightTextTvRightTextaa'", ImageView.class);
    viewRightTextaa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_apply_clima, "field 'rlApplyClima' and method 'onViewClicked'");
    target.rlApplyClima = Utils.castView(view, R.id.rl_apply_clima, "field 'rlApplyClima'", RelativeLayout.class);
    viewApplyClima = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_query_progress, "field 'rlQueryProgress' and method 'onViewClicked'");
    target.rlQueryProgress = Utils.castView(view, R.id.rl_query_progress, "field 'rlQueryProgress'", RelativeLayout.class);
    viewQueryProgress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bold text view is bound last and gets no listener.
    target.tvBaige = Utils.findRequiredViewAsType(source, R.id.tv_baige, "field 'tvBaige'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClimsCenterActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarBackRightTextTvCenterText = null;
    target.titleBarBackRightTextRlLeftBack = null;
    target.titleBarBackRightTextTvRightTextaa = null;
    target.rlApplyClima = null;
    target.rlQueryProgress = null;
    target.tvBaige = null;

    // Listeners are removed through the stored views because the fields above are now null.
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewRightTextaa.setOnClickListener(null);
    viewRightTextaa = null;
    viewApplyClima.setOnClickListener(null);
    viewApplyClima = null;
    viewQueryProgress.setOnClickListener(null);
    viewQueryProgress = null;
  }
}
