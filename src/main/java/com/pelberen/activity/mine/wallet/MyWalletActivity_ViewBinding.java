/*
 * Connects MyWalletActivity's fields to views in its layout through ButterKnife and sends clicks
 * on five rows to the activity's single onViewClicked handler. The constructor looks up each view
 * by id and stores it in the activity's field. It also keeps its own reference to each clickable
 * view, so that unbind can detach that view's listener after the activity's fields have been
 * nulled. unbind may run only once.
 */
package com.pelberen.activity.mine.wallet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View viewRlTitleBack;

  private View viewRlMywalletBanlance;

  private View viewRlMywalletClaim;

  private View viewRlMywalletBaige;

  private View viewRlMywalletCoupons;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the field and method in that error. castView then throws unless the view is a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    viewRlTitleBack = view;
    // The debouncing wrapper ignores a repeat tap that arrives before the previous click has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title text is only looked up and typed, not made clickable, so no view reference is kept
    // for it and unbind only nulls the field.
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mywallet_banlance, "field 'rlMywalletBanlance' and method 'onViewClicked'");
    target.rlMywalletBanlance = Utils.castView(view, R.id.rl_mywallet_banlance, "field 'rlMywalletBanlance'", RelativeLayout.class);
    viewRlMywalletBanlance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mywallet_claim, "field 'rlMywalletClaim' and method 'onViewClicked'");
    target.rlMywalletClaim = Utils.castView(view, R.id.rl_mywallet_claim, "field 'rlMywalletClaim'", RelativeLayout.class);
    viewRlMywalletClaim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mywallet_baige, "field 'rlMywalletBaige' and method 'onViewClicked'");
    target.rlMywalletBaige = Utils.castView(view, R.id.rl_mywallet_baige, "field 'rlMywalletBaige'", RelativeLayout.class);
    viewRlMywalletBaige = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mywallet_coupons, "field 'rlMywalletCoupons' and method 'onViewClicked'");
    target.rlMywalletCoupons = Utils.castView(view, R.id.rl_mywallet_coupons, "field 'rlMywalletCoupons'", RelativeLayout.class);
    viewRlMywalletCoupons = view;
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
    MyWalletActivity target = this.target;
    // A second call finds target already cleared and throws, so the owner must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.rlMywalletBanlance = null;
    target.rlMywalletClaim = null;
    target.rlMywalletBaige = null;
    target.rlMywalletCoupons = null;

    // Listeners are removed through the saved views because the activity's fields were just
    // nulled; removing them drops each listener's reference to the activity.
    viewRlTitleBack.setOnClickListener(null);
    viewRlTitleBack = null;
    viewRlMywalletBanlance.setOnClickListener(null);
    viewRlMywalletBanlance = null;
    viewRlMywalletClaim.setOnClickListener(null);
    viewRlMywalletClaim = null;
    viewRlMywalletBaige.setOnClickListener(null);
    viewRlMywalletBaige = null;
    viewRlMywalletCoupons.setOnClickListener(null);
    viewRlMywalletCoupons = null;
  }
}
