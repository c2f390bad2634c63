/*
 * Connects ConfirmTradePwdActivity's annotated fields, including the password input view, to views
 * under a source view, and forwards back and complete clicks to onViewClicked. The two clickable
 * views are kept so that unbind can remove their listeners. unbind nulls every bound field and
 * fails if called twice.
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

public class ConfirmTradePwdActivity_ViewBinding implements Unbinder {
  private ConfirmTradePwdActivity target;

  private View titleBackView;

  private View completeButtonView;

  @UiThread
  public ConfirmTradePwdActivity_ViewBinding(ConfirmTradePwdActivity target) {
    // Searches from the decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmTradePwdActivity_ViewBinding(final ConfirmTradePwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    // This view is only cast and assigned, with no listener; input reaches the activity through
    // the callback the activity sets on it.
    target.pswImport = Utils.findRequiredViewAsType(source, R.id.psw_import, "field 'pswImport'", PswInputView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_btn_comple, "field 'btnSettingBtnComple' and method 'onViewClicked'");
    target.btnSettingBtnComple = Utils.castView(view, R.id.btn_setting_btn_comple, "field 'btnSettingBtnComple'", Button.class);
    completeButtonView = view;
    // The debounced listener filters rapid repeat taps, then passes the view to onViewClicked.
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
    ConfirmTradePwdActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.pswImport = null;
    target.btnSettingBtnComple = null;

    // Detaching the listeners drops the references from the views back to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    completeButtonView.setOnClickListener(null);
    completeButtonView = null;
  }
}
