/*
 * Wires NewWalletActivity's fifteen annotated fields to views in its layout through ButterKnife.
 * Clicks on seven of those views go to the activity's single onViewClicked handler, which tells
 * them apart by id. Non-clickable views are only looked up and cast, while each clickable one is
 * also kept here so unbind can remove its listener. The constructor must run after the layout is
 * set, and unbind reverses it once: it nulls every activity field and then detaches each listener.
 */
package com.pelberen.activity.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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

public class NewWalletActivity_ViewBinding implements Unbinder {
  private NewWalletActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, because unbind nulls
   * those fields before it clears the listeners.
   */
  private View viewLeftBack;

  private View viewRightText;

  private View viewBtnWallet;

  private View viewRelQiyeFl;

  private View viewRelRiskShop;

  private View viewBtnFund;

  private View viewBtnCash;

  @UiThread
  public NewWalletActivity_ViewBinding(NewWalletActivity target) {
    // Uses the window's decor view, so setContentView must already have run or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewWalletActivity_ViewBinding(final NewWalletActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with this description in its message, and findRequiredViewAsType also
    // throws when the view is not a TextView.
    target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack' and method 'onViewClicked'");
    target.titleBarBackRightTextRlLeftBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack'", RelativeLayout.class);
    viewLeftBack = view;
    // Every listener in this constructor forwards to the same onViewClicked. The debouncing
    // wrapper ignores a repeat tap delivered before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_tv_rightText, "field 'titleBarBackRightTextTvRightText' and method 'onViewClicked'");
    target.titleBarBackRightTextTvRightText = Utils.castView(view, R.id.titleBar_back_rightText_tv_rightText, "field 'titleBarBackRightTextTvRightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_wallet, "field 'btnWallet' and method 'onViewClicked'");
    target.btnWallet = Utils.castView(view, R.id.btn_wallet, "field 'btnWallet'", TextView.class);
    viewBtnWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fund, "field 'btnFund' and method 'onViewClicked'");
    target.btnFund = Utils.castView(view, R.id.btn_fund, "field 'btnFund'", TextView.class);
    viewBtnFund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These are plain View fields, so no cast is needed; they are the two strips whose background
    // colour the activity swaps when the tab changes.
    target.viewWallet = Utils.findRequiredView(source, R.id.view_wallet, "field 'viewWallet'");
    target.viewFund = Utils.findRequiredView(source, R.id.view_fund, "field 'viewFund'");
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    target.Fragment = Utils.findRequiredViewAsType(source, R.id.Fragment, "field 'Fragment'", FrameLayout.class);
    target.tvShouzhi = Utils.findRequiredViewAsType(source, R.id.tv_shouzhi, "field 'tvShouzhi'", TextView.class);
    // Cast to Button to match the activity's field, so a layout using another widget type for this
    // id fails here at bind time.
    view = Utils.findRequiredView(source, R.id.activity_wallet_btn_cash, "field 'activityWalletBtnCash' and method 'onViewClicked'");
    target.activityWalletBtnCash = Utils.castView(view, R.id.activity_wallet_btn_cash, "field 'activityWalletBtnCash'", Button.class);
    viewBtnCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_qiye_fl, "field 'rel_qiye_fl' and method 'onViewClicked'");
    target.rel_qiye_fl = Utils.castView(view, R.id.rel_qiye_fl, "field 'rel_qiye_fl'", RelativeLayout.class);
    viewRelQiyeFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_risk_shop, "field 'rel_risk_shop' and method 'onViewClicked'");
    target.rel_risk_shop = Utils.castView(view, R.id.rel_risk_shop, "field 'rel_risk_shop'", RelativeLayout.class);
    viewRelRiskShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, because the activity only toggles its visibility when the tab
    // changes.
    target.lly_bottom = Utils.findRequiredViewAsType(source, R.id.lly_bottom, "field 'lly_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWalletActivity target = this.target;
    // Throws on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarBackRightTextTvCenterText = null;
    target.titleBarBackRightTextRlLeftBack = null;
    target.titleBarBackRightTextTvRightText = null;
    target.scrollView = null;
    target.btnWallet = null;
    target.btnFund = null;
    target.viewWallet = null;
    target.viewFund = null;
    target.titleBarLayout = null;
    target.Fragment = null;
    target.tvShouzhi = null;
    target.activityWalletBtnCash = null;
    target.rel_qiye_fl = null;
    target.rel_risk_shop = null;
    target.lly_bottom = null;

    // Listeners are removed through the saved views, which are still set after the activity fields
    // above were nulled; this releases each listener's hold on the activity.
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewBtnWallet.setOnClickListener(null);
    viewBtnWallet = null;
    viewBtnFund.setOnClickListener(null);
    viewBtnFund = null;
    viewBtnCash.setOnClickListener(null);
    viewBtnCash = null;
    viewRelQiyeFl.setOnClickListener(null);
    viewRelQiyeFl = null;
    viewRelRiskShop.setOnClickListener(null);
    viewRelRiskShop = null;
  }
}
