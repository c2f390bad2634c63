/*
 * Connects MofiyPassWordActivity's annotated fields and its click method to real views. The
 * constructor looks up each id in the source view, casts it to the field's type and stores it on
 * the target. For the seven clickable views it also keeps the view and attaches a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind undoes all of this and works
 * once per binding; a second call throws.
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

public class MofiyPassWordActivity_ViewBinding implements Unbinder {
  private MofiyPassWordActivity target;

  private View titleBackView;
  private View showPwdView;
  private View showPwdAgainView;
  private View enterView;
  private View deleteTelView;
  private View deleteNewView;
  private View deleteNewAgainView;

  @UiThread
  public MofiyPassWordActivity_ViewBinding(MofiyPassWordActivity target) {
    // Uses the activity's decor view as the lookup root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MofiyPassWordActivity_ViewBinding(final MofiyPassWordActivity target,
                                           View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so a layout without the
    // back button fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'rlTitleBack'", RelativeLayout.class);
    titleBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call, and no reference to them is kept
    // on this object.
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'tvBackTitleName'", TextView.class);
    target.pwdBefore = Utils.findRequiredViewAsType(source, R.id.pwd_before, "field 'pwdBefore'", EditText.class);
    target.setPwdIvShowPwdBefore = Utils.findRequiredViewAsType(source, R.id.set_pwd_iv_showPwd_before, "field 'setPwdIvShowPwdBefore'", ImageView.class);
    target.edtPwdNew = Utils.findRequiredViewAsType(source, R.id.edt_pwd_new, "field 'edtPwdNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.set_pwd_iv_showPwd, "field 'setPwdIvShowPwd' and method 'onViewClicked'");
    target.setPwdIvShowPwd = Utils.castView(view, R.id.set_pwd_iv_showPwd, "field 'setPwdIvShowPwd'", ImageView.class);
    showPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtPwdNewTwo = Utils.findRequiredViewAsType(source, R.id.edt_pwd_new_two, "field 'edtPwdNewTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.setagain_pwd_iv_showPwd, "field 'setagainPwdIvShowPwd' and method 'onViewClicked'");
    target.setagainPwdIvShowPwd = Utils.castView(view, R.id.setagain_pwd_iv_showPwd, "field 'setagainPwdIvShowPwd'", ImageView.class);
    showPwdAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The confirm button goes through the same debounced path, so a quick double tap does not
    // start two password submissions.
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'onViewClicked'");
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", Button.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modif_password_iv_deleteTel, "field 'modifPasswordIvDeleteTel' and method 'onViewClicked'");
    target.modifPasswordIvDeleteTel = Utils.castView(view, R.id.modif_password_iv_deleteTel, "field 'modifPasswordIvDeleteTel'", ImageView.class);
    deleteTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modif_passwordnew_iv_deleteTel, "field 'modifPasswordnewIvDeleteTel' and method 'onViewClicked'");
    target.modifPasswordnewIvDeleteTel = Utils.castView(view, R.id.modif_passwordnew_iv_deleteTel, "field 'modifPasswordnewIvDeleteTel'", ImageView.class);
    deleteNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modif_passwordnew_agin_iv_deleteTel, "field 'modifPasswordnewAginIvDeleteTel' and method 'onViewClicked'");
    target.modifPasswordnewAginIvDeleteTel = Utils.castView(view, R.id.modif_passwordnew_agin_iv_deleteTel, "field 'modifPasswordnewAginIvDeleteTel'", ImageView.class);
    deleteNewAgainView = view;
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
    // The target is copied to a local and the field cleared before any work, so the null check
    // below also stops a second unbind.
    MofiyPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.pwdBefore = null;
    target.setPwdIvShowPwdBefore = null;
    target.edtPwdNew = null;
    target.setPwdIvShowPwd = null;
    target.edtPwdNewTwo = null;
    target.setagainPwdIvShowPwd = null;
    target.btnEnter = null;
    target.modifPasswordIvDeleteTel = null;
    target.modifPasswordnewIvDeleteTel = null;
    target.modifPasswordnewAginIvDeleteTel = null;

    // Each listener is an anonymous class that captured the target, so removing it keeps the views
    // from holding on to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    showPwdView.setOnClickListener(null);
    showPwdView = null;
    showPwdAgainView.setOnClickListener(null);
    showPwdAgainView = null;
    enterView.setOnClickListener(null);
    enterView = null;
    deleteTelView.setOnClickListener(null);
    deleteTelView = null;
    deleteNewView.setOnClickListener(null);
    deleteNewView = null;
    deleteNewAgainView.setOnClickListener(null);
    deleteNewAgainView = null;
  }
}
