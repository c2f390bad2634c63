/*
 * Connects SettingPassWordActivity's annotated fields to views in its layout and forwards clicks
 * on six of them to onViewClicked. The one-argument constructor searches the whole window through
 * its decor view. The two-argument constructor looks up each id under the given root and fails
 * when a required view is missing or of the wrong type. The binding keeps its own reference to
 * each clickable view so unbind can detach the listeners after it has nulled the activity's
 * fields. A second unbind throws because target is already cleared.
 */
package com.pelberen.activity.enter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class SettingPassWordActivity_ViewBinding implements Unbinder {
  private SettingPassWordActivity target;

  /**
   * Like the other view fields below, this one is kept only so unbind can remove its click
   * listener after the target's own fields have been nulled.
   */
  private View viewTitleBack;

  private View viewShowPwd;

  private View viewShowAgainPwd;

  private View viewEnter;

  private View viewDeletePwd;

  private View viewDeleteAgainPwd;

  @UiThread
  public SettingPassWordActivity_ViewBinding(SettingPassWordActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPassWordActivity_ViewBinding(final SettingPassWordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'rlTitleBack' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout before it is assigned.
    target.rlTitleBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'rlTitleBack'", RelativeLayout.class);
    viewTitleBack = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been processed, which guards against double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text-only views are bound in one step because they need no click listener.
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'tvBackTitleName'", TextView.class);
    target.setPwdEdtPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd_edt_pwd, "", EditText.class);
    view = Utils.findRequiredView(source, R.id.set_pwd_iv_showPwd, "field 'setPwdIvShowPwd' and method 'onViewClicked'");
    target.setPwdIvShowPwd = Utils.castView(view, R.id.set_pwd_iv_showPwd, "field 'setPwdIvShowPwd'", ImageView.class);
    viewShowPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.setagainPwdEdtPwd = Utils.findRequiredViewAsType(source, R.id.setagain_pwd_edt_pwd, "", EditText.class);
    view = Utils.findRequiredView(source, R.id.setagain_pwd_iv_showPwd, "field 'setagainPwdIvShowPwd' and method 'onViewClicked'");
    target.setagainPwdIvShowPwd = Utils.castView(view, R.id.setagain_pwd_iv_showPwd, "field 'setagainPwdIvShowPwd'", ImageView.class);
    viewShowAgainPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sms_btn_enter, "field 'btnSmsBtnEnter' and method 'onViewClicked'");
    target.btnSmsBtnEnter = Utils.castView(view, R.id.btn_sms_btn_enter, "field 'btnSmsBtnEnter'", Button.class);
    viewEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sms_iv_deleteTel, "field 'loginSmsIvDeleteTel' and method 'onViewClicked'");
    target.loginSmsIvDeleteTel = Utils.castView(view, R.id.login_sms_iv_deleteTel, "field 'loginSmsIvDeleteTel'", ImageView.class);
    viewDeletePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_agin_iv_deleteTel, "field 'loginAginIvDeleteTel' and method 'onViewClicked'");
    target.loginAginIvDeleteTel = Utils.castView(view, R.id.login_agin_iv_deleteTel, "field 'loginAginIvDeleteTel'", ImageView.class);
    viewDeleteAgainPwd = view;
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
    // A local copy keeps the target usable for clearing its fields after this.target has been set
    // to null.
    SettingPassWordActivity target = this.target;
    // A second unbind lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.setPwdEdtPwd = null;
    target.setPwdIvShowPwd = null;
    target.setagainPwdEdtPwd = null;
    target.setagainPwdIvShowPwd = null;
    target.btnSmsBtnEnter = null;
    target.loginSmsIvDeleteTel = null;
    target.loginAginIvDeleteTel = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewShowPwd.setOnClickListener(null);
    viewShowPwd = null;
    viewShowAgainPwd.setOnClickListener(null);
    viewShowAgainPwd = null;
    viewEnter.setOnClickListener(null);
    viewEnter = null;
    viewDeletePwd.setOnClickListener(null);
    viewDeletePwd = null;
    viewDeleteAgainPwd.setOnClickListener(null);
    viewDeleteAgainPwd = null;
  }
}
