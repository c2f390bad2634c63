/*
 * Connects BgbPerfectActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id and stores it in the activity's matching field. On the six
 * clickable views it installs a debouncing listener that forwards to onViewClicked(View). It keeps
 * those six views so that unbind can later remove their listeners and clear every field.
 */
package com.pelberen.activity.mine.integral;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.MaxRecyclerView;

public class BgbPerfectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then acts as the guard against unbinding twice.
   */
  private BgbPerfectActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View viewLeftBack;

  private View viewRightText;

  private View viewFreeze;

  private View viewSign;

  private View viewTask;

  private View viewShop;

  @UiThread
  public BgbPerfectActivity_ViewBinding(BgbPerfectActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BgbPerfectActivity_ViewBinding(final BgbPerfectActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the id is absent from the layout or the view has the wrong type,
    // instead of leaving the field null.
    target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack' and method 'onViewClicked'");
    target.titleBarBackRightTextRlLeftBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack'", RelativeLayout.class);
    viewLeftBack = view;
    // The debouncing listener drops clicks that follow another one too closely, so a double tap
    // cannot start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_tv_rightTextaa, "field 'titleBarBackRightTextTvRightTextaa' and method 'onViewClicked'");
    target.titleBarBackRightTextTvRightTextaa = Utils.castView(view, R.id.titleBar_back_rightText_tv_rightTextaa, "field 'titleBarBackRightTextTvRightTextaa'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are only looked up and cast, with no listener attached.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", LinearLayout.class);
    target.tvBgbAmout = Utils.findRequiredViewAsType(source, R.id.tv_bgb_amout, "field 'tvBgbAmout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_freeze, "field 'tvFreeze' and method 'onViewClicked'");
    target.tvFreeze = Utils.castView(view, R.id.tv_freeze, "field 'tvFreeze'", TextView.class);
    viewFreeze = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", MaxRecyclerView.class);
    target.rlChonxian = Utils.findRequiredViewAsType(source, R.id.rl_chonxian, "field 'rlChonxian'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_sign, "field 'rlSign' and method 'onViewClicked'");
    target.rlSign = Utils.castView(view, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'onViewClicked'");
    target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    viewTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop, "field 'rlShop' and method 'onViewClicked'");
    target.rlShop = Utils.castView(view, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BgbPerfectActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarBackRightTextTvCenterText = null;
    target.titleBarBackRightTextRlLeftBack = null;
    target.titleBarBackRightTextTvRightTextaa = null;
    target.titleBarLayout = null;
    target.tvBgbAmout = null;
    target.tvFreeze = null;
    target.scrollView = null;
    target.mRecyclerView = null;
    target.rlChonxian = null;
    target.rlSign = null;
    target.rlTask = null;
    target.rlShop = null;

    // Removing the listeners drops the anonymous classes that still refer to the activity.
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewFreeze.setOnClickListener(null);
    viewFreeze = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewTask.setOnClickListener(null);
    viewTask = null;
    viewShop.setOnClickListener(null);
    viewShop = null;
  }
}
