/*
 * Binds the views of the NewNewRegisterActivity layout to that activity's fields and sends taps on
 * nine of them to its one onViewClicked(View) method. The constructor finds each view by resource
 * id under the source view, casts it to the field's widget type and stores it on the target. For
 * each clickable view it also keeps its own reference and installs a DebouncingOnClickListener.
 * unbind() undoes this by nulling the target's fields, detaching every listener it installed and
 * dropping its own references, and it can succeed only once.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelberen.R;

public class NewNewRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind() sets it to null, and that null is how a second
   * unbind() is detected.
   */
  private NewNewRegisterActivity target;

  /**
   * This field and the eight after it each hold a view that was given a click listener, so
   * unbind() can still reach that view after the target's own fields are cleared.
   */
  private View viewRlTitleBack;

  private View viewImageRegEmilDel;

  private View viewImageRegPwdDel;

  private View viewRegPwdShowPwd;

  private View viewImaIsAgree;

  private View viewRegBtnEnter;

  private View viewTvBgAgreement;

  private View viewTvCustomerAgreement;

  private View viewTvWoyi;

  @UiThread
  public NewNewRegisterActivity_ViewBinding(NewNewRegisterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewNewRegisterActivity_ViewBinding(final NewNewRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that quotes the description string when no view has
    // this id. The view is cast in a separate step so that the same object can also be kept in
    // viewRlTitleBack for later listener removal.
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    viewRlTitleBack = view;
    // DebouncingOnClickListener suppresses a rapid repeat click. All nine listeners forward to the
    // same onViewClicked, which has to tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in one call and are not tracked here,
    // because there is no listener to remove later.
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image_, "field 'image'", SimpleDraweeView.class);
    // edRegTel is bound as a TextView rather than an EditText, so the target field must accept a
    // TextView.
    target.edRegTel = Utils.findRequiredViewAsType(source, R.id.ed_reg_tel, "field 'edRegTel'", TextView.class);
    target.edEmilReg = Utils.findRequiredViewAsType(source, R.id.ed_emil_reg, "field 'edEmilReg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_reg_emil_del, "field 'imageRegEmilDel' and method 'onViewClicked'");
    target.imageRegEmilDel = Utils.castView(view, R.id.image_reg_emil_del, "field 'imageRegEmilDel'", ImageView.class);
    viewImageRegEmilDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edRegPwd = Utils.findRequiredViewAsType(source, R.id.ed_reg_pwd, "field 'edRegPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_reg_pwd_del, "field 'imageRegPwdDel' and method 'onViewClicked'");
    target.imageRegPwdDel = Utils.castView(view, R.id.image_reg_pwd_del, "field 'imageRegPwdDel'", ImageView.class);
    viewImageRegPwdDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_pwd_showPwd, "field 'regPwdShowPwd' and method 'onViewClicked'");
    target.regPwdShowPwd = Utils.castView(view, R.id.reg_pwd_showPwd, "field 'regPwdShowPwd'", ImageView.class);
    viewRegPwdShowPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ima_is_agree, "field 'imaIsAgree' and method 'onViewClicked'");
    target.imaIsAgree = Utils.castView(view, R.id.ima_is_agree, "field 'imaIsAgree'", ImageView.class);
    viewImaIsAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_btn_enter, "field 'regBtnEnter' and method 'onViewClicked'");
    target.regBtnEnter = Utils.castView(view, R.id.reg_btn_enter, "field 'regBtnEnter'", Button.class);
    viewRegBtnEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bg_agreement, "field 'tvBgAgreement' and method 'onViewClicked'");
    target.tvBgAgreement = Utils.castView(view, R.id.tv_bg_agreement, "field 'tvBgAgreement'", TextView.class);
    viewTvBgAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_agreement, "field 'tvCustomerAgreement' and method 'onViewClicked'");
    target.tvCustomerAgreement = Utils.castView(view, R.id.tv_customer_agreement, "field 'tvCustomerAgreement'", TextView.class);
    viewTvCustomerAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_woyi, "field 'tvWoyi' and method 'onViewClicked'");
    target.tvWoyi = Utils.castView(view, R.id.tv_woyi, "", TextView.class);
    viewTvWoyi = view;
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
    // Target is copied to a local before the field is nulled, so the clearing below still reaches
    // the activity.
    NewNewRegisterActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets the views be released along with the layout after
    // unbinding.
    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.image = null;
    target.edRegTel = null;
    target.edEmilReg = null;
    target.imageRegEmilDel = null;
    target.edRegPwd = null;
    target.imageRegPwdDel = null;
    target.regPwdShowPwd = null;
    target.imaIsAgree = null;
    target.regBtnEnter = null;
    target.tvBgAgreement = null;
    target.tvCustomerAgreement = null;
    target.tvWoyi = null;

    // Each anonymous listener captures the target. Removing the listeners means a view that is
    // still referenced elsewhere no longer keeps the activity reachable.
    viewRlTitleBack.setOnClickListener(null);
    viewRlTitleBack = null;
    viewImageRegEmilDel.setOnClickListener(null);
    viewImageRegEmilDel = null;
    viewImageRegPwdDel.setOnClickListener(null);
    viewImageRegPwdDel = null;
    viewRegPwdShowPwd.setOnClickListener(null);
    viewRegPwdShowPwd = null;
    viewImaIsAgree.setOnClickListener(null);
    viewImaIsAgree = null;
    viewRegBtnEnter.setOnClickListener(null);
    viewRegBtnEnter = null;
    viewTvBgAgreement.setOnClickListener(null);
    viewTvBgAgreement = null;
    viewTvCustomerAgreement.setOnClickListener(null);
    viewTvCustomerAgreement = null;
    viewTvWoyi.setOnClickListener(null);
    viewTvWoyi = null;
  }
}
