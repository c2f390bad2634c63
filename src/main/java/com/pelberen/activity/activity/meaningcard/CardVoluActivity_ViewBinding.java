/*
 * Connects CardVoluActivity's four TextView fields to views in its layout. It also sends clicks on
 * the back area, rl_clims and card_volu to the single onViewClicked(View), which tells them apart
 * by id. The one-argument constructor searches the activity's decor view, so the content view must
 * be set before binding. unbind nulls the fields, detaches the three listeners and may run only
 * once.
 */
package com.pelberen.activity.activity.meaningcard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class CardVoluActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value marks the binding as already released.
   */
  private CardVoluActivity target;

  private View viewLeftBack;

  private View viewClims;

  private View viewCardVolu;

  @UiThread
  public CardVoluActivity_ViewBinding(CardVoluActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardVoluActivity_ViewBinding(final CardVoluActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, and the quoted field name appears in the error message.
    target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.tvCounpsNum = Utils.findRequiredViewAsType(source, R.id.tv_counps_num, "field 'tvCounpsNum'", TextView.class);
    target.guoqi = Utils.findRequiredViewAsType(source, R.id.guoqi, "field 'guoqi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "method 'onViewClicked'");
    // Each clickable view is kept so unbind can remove its listener. Without these references the
    // views would keep calling into the activity.
    viewLeftBack = view;
    // The debounced listener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clims, "method 'onViewClicked'");
    viewClims = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_volu, "method 'onViewClicked'");
    viewCardVolu = view;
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
    CardVoluActivity target = this.target;
    // A second unbind call fails here rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarBackRightTextTvCenterText = null;
    target.tvCardNum = null;
    target.tvCounpsNum = null;
    target.guoqi = null;

    // Removing the listeners releases the anonymous classes, which hold a reference to the target
    // activity.
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewClims.setOnClickListener(null);
    viewClims = null;
    viewCardVolu.setOnClickListener(null);
    viewCardVolu = null;
  }
}
