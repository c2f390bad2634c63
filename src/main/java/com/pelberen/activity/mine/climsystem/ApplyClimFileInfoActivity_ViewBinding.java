/*
 * Connects ApplyClimFileInfoActivity's annotated fields to the views in its layout and routes
 * clicks to its onViewClicked. The constructor looks up each id under a source view, checks and
 * casts it to the field's type, and assigns the activity's package-private field. For the seven
 * clickable views it also stores the view and attaches a debouncing click listener. unbind undoes
 * this in two steps: it nulls every field on the activity, then detaches the listeners through the
 * stored views. The target reference doubles as the bound flag, so a second unbind throws.
 */
package com.pelberen.activity.mine.climsystem;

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

public class ApplyClimFileInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect that the bindings are
   * already cleared.
   */
  private ApplyClimFileInfoActivity target;

  /**
   * Clickable views are kept here as well as on the activity, because unbind nulls the activity's
   * fields before it removes the listeners.
   */
  private View viewLeftBack;

  private View viewRightTextaa;

  private View viewLookElecPolicy;

  private View viewPoilcyTime;

  private View viewPolicyType;

  private View viewImagCamer;

  private View viewSubit;

  @UiThread
  public ApplyClimFileInfoActivity_ViewBinding(ApplyClimFileInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyClimFileInfoActivity_ViewBinding(final ApplyClimFileInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing or the view is not a TextView; the quoted
    // description only feeds that message.
    target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
    // Clickable views take two steps, finding the view and then casting it, so the same View can
    // also be stored for unbind.
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack' and method 'onViewClicked'");
    target.titleBarBackRightTextRlLeftBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack'", RelativeLayout.class);
    viewLeftBack = view;
    // The debouncing listener ignores clicks on any debounced view until the main thread runs its
    // re-enable post, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_tv_rightTextaa, "field 'titleBar_back_rightText_tv_rightTextaa' and method 'onViewClicked'");
    target.titleBar_back_rightText_tv_rightTextaa = Utils.castView(view, R.id.titleBar_back_rightText_tv_rightTextaa, "field 'titleBar_back_rightText_tv_rightTextaa'", ImageView.class);
    viewRightTextaa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are bound without a listener.
    target.tvInsurName = Utils.findRequiredViewAsType(source, R.id.tv_insur_name, "field 'tvInsurName'", TextView.class);
    target.tvLinitQi = Utils.findRequiredViewAsType(source, R.id.tv_linit_qi, "field 'tvLinitQi'", TextView.class);
    target.tvLinitMo = Utils.findRequiredViewAsType(source, R.id.tv_linit_mo, "field 'tvLinitMo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_look_elec_policy, "field 'btnLookElecPolicy' and method 'onViewClicked'");
    target.btnLookElecPolicy = Utils.castView(view, R.id.btn_look_elec_policy, "field 'btnLookElecPolicy'", Button.class);
    viewLookElecPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPolicyTime = Utils.findRequiredViewAsType(source, R.id.tv_policy_time, "field 'tvPolicyTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_poilcy_time, "field 'rlPoilcyTime' and method 'onViewClicked'");
    target.rlPoilcyTime = Utils.castView(view, R.id.rl_poilcy_time, "field 'rlPoilcyTime'", RelativeLayout.class);
    viewPoilcyTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPolicyType = Utils.findRequiredViewAsType(source, R.id.tv_policy_type, "field 'tvPolicyType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_policy_type, "field 'rlPolicyType' and method 'onViewClicked'");
    target.rlPolicyType = Utils.castView(view, R.id.rl_policy_type, "field 'rlPolicyType'", RelativeLayout.class);
    viewPolicyType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edDetailAccident = Utils.findRequiredViewAsType(source, R.id.ed_detail_accident, "field 'edDetailAccident'", EditText.class);
    target.edOpenBankcard = Utils.findRequiredViewAsType(source, R.id.ed_open_bankcard, "field 'edOpenBankcard'", EditText.class);
    target.edBankBrank = Utils.findRequiredViewAsType(source, R.id.ed_bank_brank, "field 'edBankBrank'", EditText.class);
    // The broadcast receiver in the activity writes the scanned card number into this field.
    target.edBankcardNum = Utils.findRequiredViewAsType(source, R.id.ed_bankcard_num, "field 'edBankcardNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imag_camer, "field 'imagCamer' and method 'onViewClicked'");
    target.imagCamer = Utils.castView(view, R.id.imag_camer, "field 'imagCamer'", ImageView.class);
    viewImagCamer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edBankcardName = Utils.findRequiredViewAsType(source, R.id.ed_bankcard_name, "field 'edBankcardName'", EditText.class);
    target.edIphone = Utils.findRequiredViewAsType(source, R.id.ed_iphone, "field 'edIphone'", EditText.class);
    target.edEmil = Utils.findRequiredViewAsType(source, R.id.ed_emil, "field 'edEmil'", EditText.class);
    // The last clickable view; its stored reference is cleared at the end of unbind.
    view = Utils.findRequiredView(source, R.id.btn_subit, "field 'btnSubit' and method 'onViewClicked'");
    target.btnSubit = Utils.castView(view, R.id.btn_subit, "field 'btnSubit'", Button.class);
    viewSubit = view;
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
    ApplyClimFileInfoActivity target = this.target;
    // A second call finds target null and fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the bound flag is off before the fields are reset.
    this.target = null;

    // After this, activity code that reads these fields sees null.
    target.titleBarBackRightTextTvCenterText = null;
    target.titleBarBackRightTextRlLeftBack = null;
    target.titleBar_back_rightText_tv_rightTextaa = null;
    target.tvInsurName = null;
    target.tvLinitQi = null;
    target.tvLinitMo = null;
    target.btnLookElecPolicy = null;
    target.tvPolicyTime = null;
    target.rlPoilcyTime = null;
    target.tvPolicyType = null;
    target.rlPolicyType = null;
    target.edDetailAccident = null;
    target.edOpenBankcard = null;
    target.edBankBrank = null;
    target.edBankcardNum = null;
    target.imagCamer = null;
    target.edBankcardName = null;
    target.edIphone = null;
    target.edEmil = null;
    target.btnSubit = null;

    // The listeners are removed through the stored views, since the activity's fields are already
    // null; each stored reference is then dropped.
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewRightTextaa.setOnClickListener(null);
    viewRightTextaa = null;
    viewLookElecPolicy.setOnClickListener(null);
    viewLookElecPolicy = null;
    viewPoilcyTime.setOnClickListener(null);
    viewPoilcyTime = null;
    viewPolicyType.setOnClickListener(null);
    viewPolicyType = null;
    viewImagCamer.setOnClickListener(null);
    viewImagCamer = null;
    viewSubit.setOnClickListener(null);
    viewSubit = null;
  }
}
