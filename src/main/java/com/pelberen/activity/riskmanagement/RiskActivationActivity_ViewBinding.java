/*
 * Connects RiskActivationActivity's fields to views found in a source view and routes clicks on
 * three of them to onViewClicked. The one-argument constructor uses the activity's decor view as
 * source, so the layout must already be set. Each lookup throws an exception naming the field when
 * its id is missing. The three clickable views are kept here so that unbind, which may run only
 * once, can detach their listeners after nulling the activity's view fields.
 */
package com.pelberen.activity.riskmanagement;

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
import com.pelberen.activity.riskmanagement.view.SecurityCodeView;
import com.pelberen.utils.VpSwipeRefreshLayout;

public class RiskActivationActivity_ViewBinding implements Unbinder {
  private RiskActivationActivity target;

  private View viewLeftBack;

  private View viewActivation;

  private View viewAction;

  @UiThread
  public RiskActivationActivity_ViewBinding(RiskActivationActivity target) {
    // Delegates to the two-argument constructor with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiskActivationActivity_ViewBinding(final RiskActivationActivity target, View source) {
    this.target = target;

    View view;
    // The description text appears in the exception if this required view is absent.
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBar_back_rightText_rl_leftBack' and method 'onViewClicked'");
    target.titleBar_back_rightText_rl_leftBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBar_back_rightText_rl_leftBack'", RelativeLayout.class);
    viewLeftBack = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_action = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rl_action'", RelativeLayout.class);
    target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
    target.edit_security_code = Utils.findRequiredViewAsType(source, R.id.edit_security_code, "field 'edit_security_code'", SecurityCodeView.class);
    target.btn_activation = Utils.findRequiredViewAsType(source, R.id.btn_activation, "field 'btn_activation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_activation, "field 'rel_activation' and method 'onViewClicked'");
    target.rel_activation = Utils.castView(view, R.id.rel_activation, "field 'rel_activation'", RelativeLayout.class);
    viewActivation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fragment_home_refresh = Utils.findRequiredViewAsType(source, R.id.fragment_home_refresh, "field 'fragment_home_refresh'", VpSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ima_action, "field 'ima_action' and method 'onViewClicked'");
    target.ima_action = Utils.castView(view, R.id.ima_action, "field 'ima_action'", ImageView.class);
    viewAction = view;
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
    RiskActivationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.titleBar_back_rightText_rl_leftBack = null;
    target.rl_action = null;
    target.titleBarBackRightTextTvCenterText = null;
    target.edit_security_code = null;
    target.btn_activation = null;
    target.rel_activation = null;
    target.fragment_home_refresh = null;
    target.ima_action = null;

    // The click listeners capture the activity, so detaching them drops the views' references to
    // it.
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewActivation.setOnClickListener(null);
    viewActivation = null;
    viewAction.setOnClickListener(null);
    viewAction = null;
  }
}
