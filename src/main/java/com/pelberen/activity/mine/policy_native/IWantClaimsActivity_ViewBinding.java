/*
 * ButterKnife binding for IWantClaimsActivity: the constructor finds each annotated view id under
 * a root view and stores it in the matching activity field, checking its type; unbind sets those
 * fields to null and may run only once.
 */
package com.pelberen.activity.mine.policy_native;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.LineGridView;

public class IWantClaimsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are bound; null once unbind has run.
   */
  private IWantClaimsActivity target;

  @UiThread
  public IWantClaimsActivity_ViewBinding(IWantClaimsActivity target) {
    // With no root given, it searches the whole window through its decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IWantClaimsActivity_ViewBinding(IWantClaimsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong class, and the
    // quoted text names the field in that error.
    target.titleBar_back_rightText_rl_leftBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBar_back_rightText_rl_leftBack'", RelativeLayout.class);
    target.rel_share = Utils.findRequiredViewAsType(source, R.id.rel_share, "field 'rel_share'", RelativeLayout.class);
    target.titleBar_back_rightText_tv_centerText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBar_back_rightText_tv_centerText'", TextView.class);
    target.img_title_share = Utils.findRequiredViewAsType(source, R.id.img_title_share, "field 'img_title_share'", ImageView.class);
    target.lly_claims_time = Utils.findRequiredViewAsType(source, R.id.lly_claims_time, "field 'lly_claims_time'", LinearLayout.class);
    target.tv_claims_time = Utils.findRequiredViewAsType(source, R.id.tv_claims_time, "field 'tv_claims_time'", TextView.class);
    target.lly_claims_local = Utils.findRequiredViewAsType(source, R.id.lly_claims_local, "field 'lly_claims_local'", LinearLayout.class);
    target.tv_claims_local = Utils.findRequiredViewAsType(source, R.id.tv_claims_local, "field 'tv_claims_local'", TextView.class);
    target.edt_claims_phone = Utils.findRequiredViewAsType(source, R.id.edt_claims_phone, "field 'edt_claims_phone'", EditText.class);
    target.edt_claims_describe = Utils.findRequiredViewAsType(source, R.id.edt_claims_describe, "field 'edt_claims_describe'", EditText.class);
    target.tv_claims_submit = Utils.findRequiredViewAsType(source, R.id.tv_claims_submit, "field 'tv_claims_submit'", TextView.class);
    target.gv_claims_risk = Utils.findRequiredViewAsType(source, R.id.gv_claims_risk, "field 'gv_claims_risk'", LineGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IWantClaimsActivity target = this.target;
    // A second unbind call fails here rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.titleBar_back_rightText_rl_leftBack = null;
    target.rel_share = null;
    target.titleBar_back_rightText_tv_centerText = null;
    target.img_title_share = null;
    target.lly_claims_time = null;
    target.tv_claims_time = null;
    target.lly_claims_local = null;
    target.tv_claims_local = null;
    target.edt_claims_phone = null;
    target.edt_claims_describe = null;
    target.tv_claims_submit = null;
    target.gv_claims_risk = null;
  }
}
