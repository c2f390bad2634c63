/*
 * Binds ChelunVipCheckActivity's annotated fields and click method to views found by id, and
 * undoes that on unbind. The constructor looks up all five views under a source view, keeps the
 * send and next views, and routes their clicks through DebouncingOnClickListener to onViewClicked.
 * unbind clears the fields and those two listeners.
 */
package com.pelberen.activity.chelun;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class ChelunVipCheckActivity_ViewBinding implements Unbinder {
  private ChelunVipCheckActivity target;

  private View viewSendsms;

  private View viewNext;

  @UiThread
  public ChelunVipCheckActivity_ViewBinding(ChelunVipCheckActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChelunVipCheckActivity_ViewBinding(final ChelunVipCheckActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is absent or the view has the wrong type, naming
    // the field in the message.
    target.chelunVipCheckNum = Utils.findRequiredViewAsType(source, R.id.chelun_vip_check_num, "field 'chelunVipCheckNum'", EditText.class);
    target.chelunVipCheckMobile = Utils.findRequiredViewAsType(source, R.id.chelun_vip_check_mobile, "field 'chelunVipCheckMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chelun_vip_check_sendsms, "field 'chelunVipCheckSendsms' and method 'onViewClicked'");
    target.chelunVipCheckSendsms = Utils.castView(view, R.id.chelun_vip_check_sendsms, "field 'chelunVipCheckSendsms'", Button.class);
    viewSendsms = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread message, so a rapid double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.chelunVipCheckSms = Utils.findRequiredViewAsType(source, R.id.chelun_vip_check_sms, "field 'chelunVipCheckSms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chelun_vip_check_next, "field 'chelunVipCheckNext' and method 'onViewClicked'");
    target.chelunVipCheckNext = Utils.castView(view, R.id.chelun_vip_check_next, "field 'chelunVipCheckNext'", Button.class);
    viewNext = view;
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
    ChelunVipCheckActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chelunVipCheckNum = null;
    target.chelunVipCheckMobile = null;
    target.chelunVipCheckSendsms = null;
    target.chelunVipCheckSms = null;
    target.chelunVipCheckNext = null;

    viewSendsms.setOnClickListener(null);
    viewSendsms = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
