/*
 * Connects TradePwdSettingActivity's annotated fields to its layout views and forwards clicks on
 * the back area and next button to onViewClicked. unbind undoes this and throws if called twice.
 */
package com.pelberen.activity.enter.tradePassword;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.PswInputView;

public class TradePwdSettingActivity_ViewBinding implements Unbinder {
  private TradePwdSettingActivity target;

  /**
   * Kept so unbind can still reach the clicked views after the target's fields are nulled.
   */
  private View viewTitleBack;

  private View viewSettingBtnNext;

  @UiThread
  public TradePwdSettingActivity_ViewBinding(TradePwdSettingActivity target) {
    // Binds against the decor view, which holds the content set in initView just before
    // ButterKnife.bind runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradePwdSettingActivity_ViewBinding(final TradePwdSettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw at bind time, with this text identifying the field
    // and handler.
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    target.pswImport = Utils.findRequiredViewAsType(source, R.id.psw_import, "field 'pswImport'", PswInputView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_btn_next, "field 'btnSettingBtnNext' and method 'onViewClicked'");
    target.btnSettingBtnNext = Utils.castView(view, R.id.btn_setting_btn_next, "field 'btnSettingBtnNext'", Button.class);
    viewSettingBtnNext = view;
    // The debouncing wrapper lets one of several rapid clicks through, so a single tap on next
    // starts ConfirmTradePwdActivity once.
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
    // Copying and clearing target up front makes any repeated unbind throw instead of clearing
    // fields twice.
    TradePwdSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.pswImport = null;
    target.btnSettingBtnNext = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewSettingBtnNext.setOnClickListener(null);
    viewSettingBtnNext = null;
  }
}
