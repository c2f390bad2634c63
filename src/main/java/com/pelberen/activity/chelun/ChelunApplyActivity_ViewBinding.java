/*
 * Binds views from the activity's layout to fields of ChelunApplyActivity and sends clicks on
 * eight of those views to its onViewClicked method. The constructor finds each view by resource id
 * through ButterKnife's Utils, casts it to the field's type, stores it on the target, and attaches
 * a DebouncingOnClickListener to each clickable view. unbind undoes all of this once: it nulls the
 * target's fields and detaches every listener. The target may use these fields only between
 * construction and unbind, and construction must run on the UI thread.
 */
package com.pelberen.activity.chelun;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.AlignTextView;

/**
 * As an Unbinder, the object returned by binding is held by the caller, which calls unbind when
 * the activity's views should be released.
 */
public class ChelunApplyActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind; null here means the bindings are already cleared, so
   * a second unbind throws.
   */
  private ChelunApplyActivity target;

  /**
   * The clickable views are kept here as well as on the target so unbind can still detach their
   * listeners after the target's fields are nulled.
   */
  private View viewDanOneNext;

  private View viewDanPicZheng;

  private View viewDanPicZhengSq;

  private View viewDanPicFanSq;

  private View viewDanPicFan;

  private View viewDailiSendSms;

  /**
   * viewDanCheck and viewRepeatCheck have no field on the target, so these references are the only
   * way unbind can reach them.
   */
  private View viewDanCheck;

  private View viewRepeatCheck;

  @UiThread
  public ChelunApplyActivity_ViewBinding(ChelunApplyActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChelunApplyActivity_ViewBinding(final ChelunApplyActivity target, View source) {
    // Stored first so that unbind can check and clear it later.
    this.target = target;

    // Reused for every clickable view, so each listener must be attached before the next lookup
    // overwrites it.
    View view;
    // Finds and casts in one step; the quoted description is only used in the error message when
    // the id is missing or the view has a different type.
    target.chelunApplyDanOneName = Utils.findRequiredViewAsType(source, R.id.chelun_apply_dan_one_name, "field 'chelunApplyDanOneName'", EditText.class);
    target.chelunApplyDanOneId = Utils.findRequiredViewAsType(source, R.id.chelun_apply_dan_one_id, "field 'chelunApplyDanOneId'", EditText.class);
    target.chelunApplyDanOneMobile = Utils.findRequiredViewAsType(source, R.id.chelun_apply_dan_one_mobile, "field 'chelunApplyDanOneMobile'", EditText.class);
    target.chelun_apply_dan_one_sms = Utils.findRequiredViewAsType(source, R.id.chelun_apply_dan_one_sms, "field 'chelun_apply_dan_one_sms'", EditText.class);
    target.chelun_apply_dan_one_mobile_daili = Utils.findRequiredViewAsType(source, R.id.chelun_apply_dan_one_mobile_daili, "field 'chelun_apply_dan_one_mobile_daili'", EditText.class);
    // Clickable views that also have a field use two steps: the raw View is kept for the listener,
    // and castView produces the typed field.
    view = Utils.findRequiredView(source, R.id.chelun_apply_dan_one_next, "field 'chelunApplyDanOneNext' and method 'onViewClicked'");
    target.chelunApplyDanOneNext = Utils.castView(view, R.id.chelun_apply_dan_one_next, "field 'chelunApplyDanOneNext'", Button.class);
    viewDanOneNext = view;
    // Every listener forwards to the same onViewClicked, so the target must tell the eight views
    // apart by the clicked view's id. The debouncing base class drops a rapid repeat click, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The captured target is the constructor's final parameter, so this listener keeps the
        // activity reachable from the view until unbind removes it.
        target.onViewClicked(v);
      }
    });
    // These TextViews are plain fields with no click handling.
    target.chelunApplyDanCheckTv = Utils.findRequiredViewAsType(source, R.id.chelun_apply_dan_check_tv, "field 'chelunApplyDanCheckTv'", TextView.class);
    target.chelunApplyDanCheckLine = Utils.findRequiredViewAsType(source, R.id.chelun_apply_dan_check_line, "field 'chelunApplyDanCheckLine'", TextView.class);
    target.chelunApplyRepeatCheckTv = Utils.findRequiredViewAsType(source, R.id.chelun_apply_repeat_check_tv, "field 'chelunApplyRepeatCheckTv'", TextView.class);
    target.title_tip = Utils.findRequiredViewAsType(source, R.id.title_tip, "field 'title_tip'", TextView.class);
    target.chelunApplyRepeatCheckLine = Utils.findRequiredViewAsType(source, R.id.chelun_apply_repeat_check_line, "field 'chelunApplyRepeatCheckLine'", TextView.class);
    // The layout must declare these three ids with the custom AlignTextView class, or the cast
    // check fails during binding.
    target.chelun_apply_dan_one_mobile_tv = Utils.findRequiredViewAsType(source, R.id.chelun_apply_dan_one_mobile_tv, "field 'chelun_apply_dan_one_mobile_tv'", AlignTextView.class);
    target.chelun_apply_dan_one_name_tv = Utils.findRequiredViewAsType(source, R.id.chelun_apply_dan_one_name_tv, "field 'chelun_apply_dan_one_name_tv'", AlignTextView.class);
    target.chelun_apply_dan_one_id_tv = Utils.findRequiredViewAsType(source, R.id.chelun_apply_dan_one_id_tv, "field 'chelun_apply_dan_one_id_tv'", AlignTextView.class);
    target.chelun_apply_two_type_dan = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_type_dan, "field 'chelun_apply_two_type_dan'", LinearLayout.class);
    target.chelun_apply_dan_pic_sq = Utils.findRequiredViewAsType(source, R.id.chelun_apply_dan_pic_sq, "field 'chelun_apply_dan_pic_sq'", LinearLayout.class);
    target.chelun_apply_two_type_zhong = Utils.findRequiredViewAsType(source, R.id.chelun_apply_two_type_zhong, "field 'chelun_apply_two_type_zhong'", LinearLayout.class);
    // The front and back image views, with and without the sq suffix, each get their own listener
    // but share the single handler.
    view = Utils.findRequiredView(source, R.id.chelun_apply_dan_pic_zheng, "field 'chelunApplyDanPicZheng' and method 'onViewClicked'");
    target.chelunApplyDanPicZheng = Utils.castView(view, R.id.chelun_apply_dan_pic_zheng, "field 'chelunApplyDanPicZheng'", ImageView.class);
    viewDanPicZheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chelun_apply_dan_pic_zheng_sq, "field 'chelun_apply_dan_pic_zheng_sq' and method 'onViewClicked'");
    target.chelun_apply_dan_pic_zheng_sq = Utils.castView(view, R.id.chelun_apply_dan_pic_zheng_sq, "field 'chelun_apply_dan_pic_zheng_sq'", ImageView.class);
    viewDanPicZhengSq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chelun_apply_dan_pic_fan_sq, "field 'chelun_apply_dan_pic_fan_sq' and method 'onViewClicked'");
    target.chelun_apply_dan_pic_fan_sq = Utils.castView(view, R.id.chelun_apply_dan_pic_fan_sq, "field 'chelun_apply_dan_pic_fan_sq'", ImageView.class);
    viewDanPicFanSq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chelun_apply_dan_pic_fan, "field 'chelunApplyDanPicFan' and method 'onViewClicked'");
    target.chelunApplyDanPicFan = Utils.castView(view, R.id.chelun_apply_dan_pic_fan, "field 'chelunApplyDanPicFan'", ImageView.class);
    viewDanPicFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These layouts are bound only as fields, and the activity can show or hide them.
    target.chelun_apply_dan_one_daili_ll = Utils.findRequiredViewAsType(source, R.id.chelun_apply_dan_one_daili_ll, "field 'chelun_apply_dan_one_daili_ll'", LinearLayout.class);
    target.chelun_apply_top_check = Utils.findRequiredViewAsType(source, R.id.chelun_apply_top_check, "field 'chelun_apply_top_check'", LinearLayout.class);
    target.chelun_apply_dan_one_mobile_ll = Utils.findRequiredViewAsType(source, R.id.chelun_apply_dan_one_mobile_ll, "field 'chelun_apply_dan_one_mobile_ll'", LinearLayout.class);
    target.chelun_apply_dan_one_mobile_tip_ll = Utils.findRequiredViewAsType(source, R.id.chelun_apply_dan_one_mobile_tip_ll, "field 'chelun_apply_dan_one_mobile_tip_ll'", LinearLayout.class);
    // The daili send-SMS button is both a typed Button field and a click target.
    view = Utils.findRequiredView(source, R.id.chelun_apply_dan_one_mobile_daili_sendsms, "field 'chelun_apply_dan_one_mobile_daili_sendsms' and method 'onViewClicked'");
    target.chelun_apply_dan_one_mobile_daili_sendsms = Utils.castView(view, R.id.chelun_apply_dan_one_mobile_daili_sendsms, "field 'chelun_apply_dan_one_mobile_daili_sendsms'", Button.class);
    viewDailiSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only for its click, so the description names the method and no field; the view is
    // found but not cast.
    view = Utils.findRequiredView(source, R.id.chelun_apply_dan_check, "method 'onViewClicked'");
    viewDanCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same click-only pattern as the view above, with its own reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.chelun_apply_repeat_check, "method 'onViewClicked'");
    viewRepeatCheck = view;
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
    ChelunApplyActivity target = this.target;
    // Rejects a second call instead of silently running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind fails fast at the check above.
    this.target = null;

    // Nulling each bound field releases the activity's hold on the views; code that reads these
    // fields after unbind gets null.
    target.chelunApplyDanOneName = null;
    target.chelunApplyDanOneId = null;
    target.chelunApplyDanOneMobile = null;
    target.chelun_apply_dan_one_sms = null;
    target.chelun_apply_dan_one_mobile_daili = null;
    target.chelunApplyDanOneNext = null;
    target.chelunApplyDanCheckTv = null;
    target.chelunApplyDanCheckLine = null;
    target.chelunApplyRepeatCheckTv = null;
    target.title_tip = null;
    target.chelunApplyRepeatCheckLine = null;
    target.chelun_apply_dan_one_mobile_tv = null;
    target.chelun_apply_dan_one_name_tv = null;
    target.chelun_apply_dan_one_id_tv = null;
    target.chelun_apply_two_type_dan = null;
    target.chelun_apply_dan_pic_sq = null;
    target.chelun_apply_two_type_zhong = null;
    target.chelunApplyDanPicZheng = null;
    target.chelun_apply_dan_pic_zheng_sq = null;
    target.chelun_apply_dan_pic_fan_sq = null;
    target.chelunApplyDanPicFan = null;
    target.chelun_apply_dan_one_daili_ll = null;
    target.chelun_apply_top_check = null;
    target.chelun_apply_dan_one_mobile_ll = null;
    target.chelun_apply_dan_one_mobile_tip_ll = null;
    target.chelun_apply_dan_one_mobile_daili_sendsms = null;

    // Removing each listener breaks the link from view to listener to activity that the listener's
    // captured target creates; only then is the binding's own reference dropped.
    viewDanOneNext.setOnClickListener(null);
    viewDanOneNext = null;
    viewDanPicZheng.setOnClickListener(null);
    viewDanPicZheng = null;
    viewDanPicZhengSq.setOnClickListener(null);
    viewDanPicZhengSq = null;
    viewDanPicFanSq.setOnClickListener(null);
    viewDanPicFanSq = null;
    viewDanPicFan.setOnClickListener(null);
    viewDanPicFan = null;
    viewDailiSendSms.setOnClickListener(null);
    viewDailiSendSms = null;
    // These two click-only views are released here; unbind never touched them through target
    // fields.
    viewDanCheck.setOnClickListener(null);
    viewDanCheck = null;
    viewRepeatCheck.setOnClickListener(null);
    viewRepeatCheck = null;
  }
}
