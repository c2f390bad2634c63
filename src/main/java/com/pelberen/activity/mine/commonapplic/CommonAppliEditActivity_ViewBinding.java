/*
 * Connects a CommonAppliEditActivity to its layout. The constructor looks up each required view by
 * resource id, checks its class, and stores it in the activity's fields. Clickable views get
 * handlers that all forward to the activity's single onViewClicked. Seven of them are also kept in
 * this object's own fields so unbind can detach their listeners later. The binding must be built
 * after the layout is in place, and unbind may run only once; after it the activity's view fields
 * are null.
 */
package com.pelberen.activity.mine.commonapplic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class CommonAppliEditActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled in. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private CommonAppliEditActivity target;

  /**
   * The clickable views are held here only so unbind can clear their listeners after the
   * activity's own fields have been nulled.
   */
  private View leftBackView;

  private View rightTextView;

  private View idNumberView;

  private View sexView;

  private View dataView;

  private View socialView;

  private View saveView;

  @UiThread
  public CommonAppliEditActivity_ViewBinding(CommonAppliEditActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonAppliEditActivity_ViewBinding(final CommonAppliEditActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the quoted field when the id is
    // absent from source. The AsType and castView forms also throw when the view is not of the
    // given class. The quoted text is used only in those messages.
    target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
    // A view that also takes clicks is found with findRequiredView first. The same View can then
    // be cast into the field, remembered for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack' and method 'onViewClicked'");
    target.titleBarBackRightTextRlLeftBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack'", RelativeLayout.class);
    leftBackView = view;
    // DebouncingOnClickListener calls doClick only while its shared enabled flag is set, then
    // re-enables it with a task posted to the main thread. So a second tap on any debounced view
    // in the same frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every click target routes to the same onViewClicked, which must tell them apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_tv_rightText, "field 'titleBarBackRightTextTvRightText' and method 'onViewClicked'");
    target.titleBarBackRightTextTvRightText = Utils.castView(view, R.id.titleBar_back_rightText_tv_rightText, "field 'titleBarBackRightTextTvRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edCardId = Utils.findRequiredViewAsType(source, R.id.ed_cardId, "field 'edCardId'", EditText.class);
    target.EdTellNum = Utils.findRequiredViewAsType(source, R.id.Ed_tellNum, "field 'EdTellNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_id_number, "field 'tvIdNumber' and method 'onViewClicked'");
    target.tvIdNumber = Utils.castView(view, R.id.tv_id_number, "field 'tvIdNumber'", TextView.class);
    idNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.EdEmils = Utils.findRequiredViewAsType(source, R.id.Ed_emils, "field 'EdEmils'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data, "field 'tvData' and method 'onViewClicked'");
    target.tvData = Utils.castView(view, R.id.tv_data, "field 'tvData'", TextView.class);
    dataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_social, "field 'tvSocial' and method 'onViewClicked'");
    target.tvSocial = Utils.castView(view, R.id.tv_social, "field 'tvSocial'", TextView.class);
    socialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvSex is bound without a click handler. Among the sex-related views, only llSex forwards
    // clicks.
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.EdSosName = Utils.findRequiredViewAsType(source, R.id.Ed_sos_name, "field 'EdSosName'", EditText.class);
    target.EdSosIphone = Utils.findRequiredViewAsType(source, R.id.Ed_sos_iphone, "field 'EdSosIphone'", EditText.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.llCardNum = Utils.findRequiredViewAsType(source, R.id.ll_card_num, "field 'llCardNum'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonAppliEditActivity target = this.target;
    // A second unbind finds target already null and throws rather than touching the cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, any later use of them in the activity throws
    // NullPointerException.
    target.titleBarBackRightTextTvCenterText = null;
    target.titleBarBackRightTextRlLeftBack = null;
    target.titleBarBackRightTextTvRightText = null;
    target.edName = null;
    target.edCardId = null;
    target.EdTellNum = null;
    target.tvIdNumber = null;
    target.EdEmils = null;
    target.llSex = null;
    target.tvData = null;
    target.tvSocial = null;
    target.tvSex = null;
    target.btnSave = null;
    target.EdSosName = null;
    target.EdSosIphone = null;
    target.llAuth = null;
    target.llName = null;
    target.llType = null;
    target.llCardNum = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer reference the activity.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    idNumberView.setOnClickListener(null);
    idNumberView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    dataView.setOnClickListener(null);
    dataView = null;
    socialView.setOnClickListener(null);
    socialView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
