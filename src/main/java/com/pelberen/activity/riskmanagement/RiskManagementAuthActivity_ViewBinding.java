/*
 * Connects RiskManagementAuthActivity's fields to views found in a source view and sends clicks on
 * five of them to that activity's onViewClicked. The one-argument constructor searches the
 * activity's decor view, so it must run after the layout is set. Three EditText fields and the
 * refresh layout are bound without listeners. The center title, back button, save button and the
 * two picture views get debouncing click listeners and are also kept here. unbind may be called
 * only once: it nulls every bound field in the activity and then detaches the five listeners.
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

public class RiskManagementAuthActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private RiskManagementAuthActivity target;

  /**
   * viewCenterText through viewPicBack keep the clickable views so unbind can still remove their
   * listeners after the activity's fields are nulled.
   */
  private View viewCenterText;

  private View viewLeftBack;

  private View viewSave;

  private View viewPicFront;

  private View viewPicBack;

  @UiThread
  public RiskManagementAuthActivity_ViewBinding(RiskManagementAuthActivity target) {
    // Uses the window's decor view as the search root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiskManagementAuthActivity_ViewBinding(final RiskManagementAuthActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step and throws with the quoted field name
    // if the id is missing or the view has another type.
    target.fragment_home_refresh = Utils.findRequiredViewAsType(source, R.id.fragment_home_refresh, "field 'fragment_home_refresh'", VpSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBar_back_rightText_tv_centerText' and method 'onViewClicked'");
    target.titleBar_back_rightText_tv_centerText = Utils.castView(view, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBar_back_rightText_tv_centerText'", TextView.class);
    viewCenterText = view;
    // The title text is clickable too; every listener here forwards the tapped view to the same
    // onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBar_back_rightText_rl_leftBack' and method 'onViewClicked'");
    target.titleBar_back_rightText_rl_leftBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBar_back_rightText_rl_leftBack'", RelativeLayout.class);
    viewLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three input fields need no click handling, so they are only looked up and cast.
    target.personalInfoEdtName = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_name_risk, "field 'personalInfoEdtName'", EditText.class);
    target.personalInfoEdtCertificateNumber = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_certificate_number_risk, "field 'personalInfoEdtCertificateNumber'", EditText.class);
    target.personalInfoEdtEmail = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_email_risk, "field 'personalInfoEdtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_info_btn_save_risk, "field 'activityInfoBtnSave' and method 'onViewClicked'");
    target.activityInfoBtnSave = Utils.castView(view, R.id.activity_info_btn_save_risk, "field 'activityInfoBtnSave'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two picture views both go to onViewClicked and are told apart there by their ids.
    view = Utils.findRequiredView(source, R.id.auth_apply_dan_pic_zheng_risk, "field 'authApplyDanPicZheng' and method 'onViewClicked'");
    target.authApplyDanPicZheng = Utils.castView(view, R.id.auth_apply_dan_pic_zheng_risk, "field 'authApplyDanPicZheng'", ImageView.class);
    viewPicFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_apply_dan_pic_fan_risk, "field 'authApplyDanPicFan' and method 'onViewClicked'");
    target.authApplyDanPicFan = Utils.castView(view, R.id.auth_apply_dan_pic_fan_risk, "field 'authApplyDanPicFan'", ImageView.class);
    viewPicBack = view;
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
    RiskManagementAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any further unbind throw at the check above.
    this.target = null;

    target.fragment_home_refresh = null;
    target.titleBar_back_rightText_tv_centerText = null;
    target.titleBar_back_rightText_rl_leftBack = null;
    target.personalInfoEdtName = null;
    target.personalInfoEdtCertificateNumber = null;
    target.personalInfoEdtEmail = null;
    target.activityInfoBtnSave = null;
    target.authApplyDanPicZheng = null;
    target.authApplyDanPicFan = null;

    // The listeners hold the target captured by the constructor, so removing them releases the
    // activity from its views.
    viewCenterText.setOnClickListener(null);
    viewCenterText = null;
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewPicFront.setOnClickListener(null);
    viewPicFront = null;
    viewPicBack.setOnClickListener(null);
    viewPicBack = null;
  }
}
