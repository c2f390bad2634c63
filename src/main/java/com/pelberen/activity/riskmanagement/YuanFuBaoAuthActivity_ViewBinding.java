/*
 * Binds a YuanFuBaoAuthActivity's view fields to views found by id and sends clicks on seven of
 * those views to the activity's onViewClicked. The constructor finds each required view, casts it
 * to its field's type and stores it on the activity. For each clickable view it also keeps its own
 * reference so the listener can be removed later. unbind reverses all of this and may succeed only
 * once.
 */
package com.pelberen.activity.riskmanagement;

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
import com.pelberen.utils.VpSwipeRefreshLayout;

public class YuanFuBaoAuthActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and later uses null as the marker that bindings
   * were already cleared.
   */
  private YuanFuBaoAuthActivity target;

  /**
   * Untyped references to the clickable views, kept here so unbind can still detach their
   * listeners after the activity's own fields are nulled.
   */
  private View titleBarCenterText;

  private View titleBarLeftBack;

  private View loginSmsCodeButton;

  private View activityInfoSaveButton;

  private View authApplyFrontPicView;

  private View authApplyBackPicView;

  private View relSafeView;

  @UiThread
  public YuanFuBaoAuthActivity_ViewBinding(YuanFuBaoAuthActivity target) {
    // Searches the whole window hierarchy from the decor view, so the activity's content view must
    // already be set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YuanFuBaoAuthActivity_ViewBinding(final YuanFuBaoAuthActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is absent or the view is not a VpSwipeRefreshLayout;
    // the quoted string only names the field in that error message.
    target.fragment_home_refresh = Utils.findRequiredViewAsType(source, R.id.fragment_home_refresh, "field 'fragment_home_refresh'", VpSwipeRefreshLayout.class);
    // The lookup and the cast are separate steps because the same view is stored twice: typed on
    // the activity and untyped in titleBarCenterText for listener removal.
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBar_back_rightText_tv_centerText' and method 'onViewClicked'");
    target.titleBar_back_rightText_tv_centerText = Utils.castView(view, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBar_back_rightText_tv_centerText'", TextView.class);
    titleBarCenterText = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven clickable views share this one handler, so onViewClicked must tell them apart
        // by the passed view, for example by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBar_back_rightText_rl_leftBack' and method 'onViewClicked'");
    target.titleBar_back_rightText_rl_leftBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBar_back_rightText_rl_leftBack'", RelativeLayout.class);
    titleBarLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five text inputs are only looked up and stored; they get no listener, so unbind just
    // nulls them.
    target.personalInfoEdtName = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_name_risk, "field 'personalInfoEdtName'", EditText.class);
    target.personalInfoEdtCertificateNumber = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_certificate_number_risk, "field 'personalInfoEdtCertificateNumber'", EditText.class);
    target.personalInfoEdtEmail = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_email_risk, "field 'personalInfoEdtEmail'", EditText.class);
    target.personal_info_edt_certificate_phone_fyb = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_certificate_phone_fyb, "field 'personal_info_edt_certificate_phone_fyb'", EditText.class);
    target.login_sms_edt_sms = Utils.findRequiredViewAsType(source, R.id.login_sms_edt_sms, "field 'login_sms_edt_sms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_sms_btn_getCheckSms, "field 'login_sms_btn_getCheckSms' and method 'onViewClicked'");
    target.login_sms_btn_getCheckSms = Utils.castView(view, R.id.login_sms_btn_getCheckSms, "field 'login_sms_btn_getCheckSms'", Button.class);
    loginSmsCodeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_info_btn_save_risk, "field 'activityInfoBtnSave' and method 'onViewClicked'");
    target.activityInfoBtnSave = Utils.castView(view, R.id.activity_info_btn_save_risk, "field 'activityInfoBtnSave'", Button.class);
    activityInfoSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_apply_dan_pic_zheng_risk, "field 'authApplyDanPicZheng' and method 'onViewClicked'");
    target.authApplyDanPicZheng = Utils.castView(view, R.id.auth_apply_dan_pic_zheng_risk, "field 'authApplyDanPicZheng'", ImageView.class);
    authApplyFrontPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_apply_dan_pic_fan_risk, "field 'authApplyDanPicFan' and method 'onViewClicked'");
    target.authApplyDanPicFan = Utils.castView(view, R.id.auth_apply_dan_pic_fan_risk, "field 'authApplyDanPicFan'", ImageView.class);
    authApplyBackPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rel_safe is the last of the seven click targets; its order here matches the order of
    // listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.rel_safe, "field 'rel_safe' and method 'onViewClicked'");
    target.rel_safe = Utils.castView(view, R.id.rel_safe, "field 'rel_safe'", RelativeLayout.class);
    relSafeView = view;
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
    // The local copy keeps the activity reachable for the field clearing below after this.target
    // has been set to null.
    YuanFuBaoAuthActivity target = this.target;
    // A second call to unbind ends here with an exception rather than failing on the already-null
    // listener references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound view fields are null, so any code in the activity that runs
    // after unbind must not use them.
    target.fragment_home_refresh = null;
    target.titleBar_back_rightText_tv_centerText = null;
    target.titleBar_back_rightText_rl_leftBack = null;
    target.personalInfoEdtName = null;
    target.personalInfoEdtCertificateNumber = null;
    target.personalInfoEdtEmail = null;
    target.personal_info_edt_certificate_phone_fyb = null;
    target.login_sms_edt_sms = null;
    target.login_sms_btn_getCheckSms = null;
    target.activityInfoBtnSave = null;
    target.authApplyDanPicZheng = null;
    target.authApplyDanPicFan = null;
    target.rel_safe = null;

    // Each anonymous listener holds the final target, so the listener is removed before the
    // reference is dropped; otherwise the views would keep the activity reachable.
    titleBarCenterText.setOnClickListener(null);
    titleBarCenterText = null;
    titleBarLeftBack.setOnClickListener(null);
    titleBarLeftBack = null;
    loginSmsCodeButton.setOnClickListener(null);
    loginSmsCodeButton = null;
    activityInfoSaveButton.setOnClickListener(null);
    activityInfoSaveButton = null;
    authApplyFrontPicView.setOnClickListener(null);
    authApplyFrontPicView = null;
    authApplyBackPicView.setOnClickListener(null);
    authApplyBackPicView = null;
    relSafeView.setOnClickListener(null);
    relSafeView = null;
  }
}
