/*
 * Binds the confirm-withdrawal activity's views and click handling by view id, and undoes the
 * binding in unbind. The constructor looks up each required view from the source and stores it in
 * the activity's fields. Clicks on the back area, the forgot-password text and the confirm button
 * reach onViewClicked through debouncing listeners. The three clickable views are also kept here
 * so that unbind can detach their listeners.
 */
package com.pelberen.activity.mine.wallet;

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

public class ComfirmWithdrawToTradePwdActivity_ViewBinding implements Unbinder {
  private ComfirmWithdrawToTradePwdActivity activity;

  private View rlTitleBackView;
  private View tvForgitPwdView;
  private View btnSettingBtnCompleView;

  @UiThread
  public ComfirmWithdrawToTradePwdActivity_ViewBinding(ComfirmWithdrawToTradePwdActivity activity) {
    // The one-argument form searches the whole window, using its decor view as the source.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ComfirmWithdrawToTradePwdActivity_ViewBinding(final ComfirmWithdrawToTradePwdActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredView throws when the id is absent; the message names both the field and the
    // click method that need it.
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    activity.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    rlTitleBackView = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // Views without click handling are bound by type only.
    activity.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    activity.pswImport = Utils.findRequiredViewAsType(source, R.id.psw_import, "field 'pswImport'", PswInputView.class);
    view = Utils.findRequiredView(source, R.id.tv_forgit_pwd, "field 'tvForgitPwd' and method 'onViewClicked'");
    activity.tvForgitPwd = Utils.castView(view, R.id.tv_forgit_pwd, "field 'tvForgitPwd'", TextView.class);
    tvForgitPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_btn_comple, "field 'btnSettingBtnComple' and method 'onViewClicked'");
    activity.btnSettingBtnComple = Utils.castView(view, R.id.btn_setting_btn_comple, "field 'btnSettingBtnComple'", Button.class);
    btnSettingBtnCompleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComfirmWithdrawToTradePwdActivity activity = this.activity;
    // A second unbind throws, because the first one clears activity before anything else.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.rlTitleBack = null;
    activity.tvBackTitleName = null;
    activity.pswImport = null;
    activity.tvForgitPwd = null;
    activity.btnSettingBtnComple = null;

    // Removing the listeners ends the views' references to the activity held by the anonymous
    // listeners.
    rlTitleBackView.setOnClickListener(null);
    rlTitleBackView = null;
    tvForgitPwdView.setOnClickListener(null);
    tvForgitPwdView = null;
    btnSettingBtnCompleView.setOnClickListener(null);
    btnSettingBtnCompleView = null;
  }
}
