/*
 * Connects PersonalAuthActivity's annotated fields to views by id and sends clicks on six of them
 * to the activity's single onViewClicked method through debouncing listeners. Each clickable view
 * is also kept in a private field, so unbind can remove its listener after clearing the activity's
 * fields. The method must tell the clicked views apart by id, since every listener passes the view
 * it received.
 */
package com.pelberen.activity.mine.personal;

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

public class PersonalAuthActivity_ViewBinding implements Unbinder {
  private PersonalAuthActivity target;

  /**
   * Kept only so unbind can detach the listeners; each listener holds a reference to the activity.
   */
  private View titleBarLayoutView;
  private View personalInfoEdtNameView;
  private View personalInfoEdtCertificateNumberView;
  private View activityInfoBtnSaveView;
  private View authApplyDanPicZhengView;
  private View authApplyDanPicFanView;

  @UiThread
  public PersonalAuthActivity_ViewBinding(PersonalAuthActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAuthActivity_ViewBinding(final PersonalAuthActivity target, View source) {
    this.target = target;

    // Temporary reused for each view that gets both a field and a listener.
    View view;
    // The title text gets a field only and no listener.
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    // Lookup and cast are separate steps because the untyped view is also stored and given a
    // listener; the message names both the field and the method for errors.
    view = Utils.findRequiredView(source, R.id.title_bar_layout, "field 'titleBarLayout' and method 'onViewClicked'");
    target.titleBarLayout = Utils.castView(view, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    titleBarLayoutView = view;
    // Repeated clicks in quick succession are filtered before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both edit texts also route their clicks to the shared handler.
    view = Utils.findRequiredView(source, R.id.personal_info_edt_name, "field 'personalInfoEdtName' and method 'onViewClicked'");
    target.personalInfoEdtName = Utils.castView(view, R.id.personal_info_edt_name, "field 'personalInfoEdtName'", EditText.class);
    personalInfoEdtNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_edt_certificate_number, "field 'personalInfoEdtCertificateNumber' and method 'onViewClicked'");
    target.personalInfoEdtCertificateNumber = Utils.castView(view, R.id.personal_info_edt_certificate_number, "field 'personalInfoEdtCertificateNumber'", EditText.class);
    personalInfoEdtCertificateNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The email field is the only input here without a click listener.
    target.personalInfoEdtEmail = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_email, "field 'personalInfoEdtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_info_btn_save, "field 'activityInfoBtnSave' and method 'onViewClicked'");
    target.activityInfoBtnSave = Utils.castView(view, R.id.activity_info_btn_save, "field 'activityInfoBtnSave'", Button.class);
    activityInfoBtnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two image views use the same pattern and route clicks to the same handler as the views
    // above.
    view = Utils.findRequiredView(source, R.id.auth_apply_dan_pic_zheng, "field 'authApplyDanPicZheng' and method 'onViewClicked'");
    target.authApplyDanPicZheng = Utils.castView(view, R.id.auth_apply_dan_pic_zheng, "field 'authApplyDanPicZheng'", ImageView.class);
    authApplyDanPicZhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_apply_dan_pic_fan, "field 'authApplyDanPicFan' and method 'onViewClicked'");
    target.authApplyDanPicFan = Utils.castView(view, R.id.auth_apply_dan_pic_fan, "field 'authApplyDanPicFan'", ImageView.class);
    authApplyDanPicFanView = view;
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
    PersonalAuthActivity target = this.target;
    // A second unbind call throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first, then each stored view loses its listener and its
    // reference.
    target.tvBackTitleName = null;
    target.titleBarLayout = null;
    target.personalInfoEdtName = null;
    target.personalInfoEdtCertificateNumber = null;
    target.personalInfoEdtEmail = null;
    target.activityInfoBtnSave = null;
    target.authApplyDanPicZheng = null;
    target.authApplyDanPicFan = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // listener.
    titleBarLayoutView.setOnClickListener(null);
    titleBarLayoutView = null;
    personalInfoEdtNameView.setOnClickListener(null);
    personalInfoEdtNameView = null;
    personalInfoEdtCertificateNumberView.setOnClickListener(null);
    personalInfoEdtCertificateNumberView = null;
    activityInfoBtnSaveView.setOnClickListener(null);
    activityInfoBtnSaveView = null;
    authApplyDanPicZhengView.setOnClickListener(null);
    authApplyDanPicZhengView = null;
    authApplyDanPicFanView.setOnClickListener(null);
    authApplyDanPicFanView = null;
  }
}
