/*
 * Wires ResetTradeConfirmActivity's back area, title text, password input and next button into its
 * fields, and sends clicks on both clickable views to its onViewClicked. unbind clears the fields
 * and listeners and rejects a second call.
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

public class ResetTradeConfirmActivity_ViewBinding implements Unbinder {
  private ResetTradeConfirmActivity target;

  /**
   * Held apart from the target's fields because unbind nulls those fields before it detaches these
   * listeners.
   */
  private View viewTitleBack;

  private View viewSettingBtnNext;

  @UiThread
  public ResetTradeConfirmActivity_ViewBinding(ResetTradeConfirmActivity target) {
    // Uses the window decor view as the search root, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetTradeConfirmActivity_ViewBinding(final ResetTradeConfirmActivity target, View source
  ) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType both looks up and casts, failing with the quoted field name if the id
    // is absent or belongs to another view type.
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    target.pswImport = Utils.findRequiredViewAsType(source, R.id.psw_import, "field 'pswImport'", PswInputView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_btn_next, "field 'btnSettingBtnNext' and method 'onViewClicked'");
    target.btnSettingBtnNext = Utils.castView(view, R.id.btn_setting_btn_next, "field 'btnSettingBtnNext'", Button.class);
    viewSettingBtnNext = view;
    // Both listeners call the same onViewClicked, which tells the two views apart by id.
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
    ResetTradeConfirmActivity target = this.target;
    // A null target here means unbind has already run.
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
