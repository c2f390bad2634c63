/*
 * Binds the views of ResetTradeConfirmActivityAginActivity to its annotated fields and routes
 * clicks on the back area and the complete button to its onViewClicked. unbind reverses both steps
 * and may run only once.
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

public class ResetTradeConfirmActivityAginActivity_ViewBinding implements Unbinder {
  private ResetTradeConfirmActivityAginActivity target;

  /**
   * The clicked views are kept here so unbind can still remove their listeners after it has
   * cleared the target's fields.
   */
  private View viewTitleBack;

  private View viewSettingBtnComple;

  @UiThread
  public ResetTradeConfirmActivityAginActivity_ViewBinding(
      ResetTradeConfirmActivityAginActivity target) {
    // With no root given, lookups search the activity window's decor view, so the layout must
    // already be set, as initView does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetTradeConfirmActivityAginActivity_ViewBinding(
      final ResetTradeConfirmActivityAginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and this description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    viewTitleBack = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been dispatched, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    target.pswImport = Utils.findRequiredViewAsType(source, R.id.psw_import, "field 'pswImport'", PswInputView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_btn_comple, "field 'btnSettingBtnComple' and method 'onViewClicked'");
    target.btnSettingBtnComple = Utils.castView(view, R.id.btn_setting_btn_comple, "field 'btnSettingBtnComple'", Button.class);
    viewSettingBtnComple = view;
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
    ResetTradeConfirmActivityAginActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.pswImport = null;
    target.btnSettingBtnComple = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewSettingBtnComple.setOnClickListener(null);
    viewSettingBtnComple = null;
  }
}
