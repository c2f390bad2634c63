/*
 * Binds EdentityAuthActivity's views by id and routes clicks on the back area, the send-code
 * button and the next button to its single onViewClicked. The constructor looks each view up under
 * a root view, casts it to the field's type, and keeps the three clickable views so that unbind
 * can detach their listeners. unbind then nulls the activity's fields and may run only once per
 * binding.
 */
package com.pelberen.activity.enter.tradePassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class EdentityAuthActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private EdentityAuthActivity target;

  /**
   * The three clickable views are kept only so unbind can remove the listeners set on them.
   */
  private View rlTitleBackView;
  private View btnGetCheckSmsView;
  private View btnSettingBtnNextView;

  @UiThread
  public EdentityAuthActivity_ViewBinding(EdentityAuthActivity target) {
    // Searches from the window's decor view, so the layout must already be set, as initView does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EdentityAuthActivity_ViewBinding(final EdentityAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    rlTitleBackView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one step and need no listener
    // bookkeeping.
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.edCardPhoneCode = Utils.findRequiredViewAsType(source, R.id.ed_card_phone_code, "field 'edCardPhoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getCheckSms, "field 'btnGetCheckSms' and method 'onViewClicked'");
    target.btnGetCheckSms = Utils.castView(view, R.id.btn_getCheckSms, "field 'btnGetCheckSms'", Button.class);
    btnGetCheckSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_btn_next, "field 'btnSettingBtnNext' and method 'onViewClicked'");
    target.btnSettingBtnNext = Utils.castView(view, R.id.btn_setting_btn_next, "field 'btnSettingBtnNext'", Button.class);
    btnSettingBtnNextView = view;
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
    EdentityAuthActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.tvPhone = null;
    target.edCardPhoneCode = null;
    target.btnGetCheckSms = null;
    target.btnSettingBtnNext = null;

    // Removing the listeners drops the anonymous callbacks that hold the activity.
    rlTitleBackView.setOnClickListener(null);
    rlTitleBackView = null;
    btnGetCheckSmsView.setOnClickListener(null);
    btnGetCheckSmsView = null;
    btnSettingBtnNextView.setOnClickListener(null);
    btnSettingBtnNextView = null;
  }
}
