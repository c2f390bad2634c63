/*
 * Connects CommonAppListActivity to its layout. Eight views are looked up by id and stored in the
 * activity's fields. Four of them get debounced click listeners that all call the activity's
 * single onViewClicked: the back area, the menu, the add-contact row and the edit text. Those four
 * views are also kept here so that unbind can detach their listeners after clearing the fields,
 * and calling unbind twice throws.
 */
package com.pelberen.activity.mine.commonapplic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class CommonAppListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses its null state to detect a repeat
   * call.
   */
  private CommonAppListActivity target;

  /**
   * These clickable views are kept only to remove their listeners in unbind; the plain bound views
   * need no such reference.
   */
  private View viewLeftBack;

  private View viewMenu;

  private View viewAddContact;

  private View viewEdit;

  @UiThread
  public CommonAppListActivity_ViewBinding(CommonAppListActivity target) {
    // Searches from the window's decor view, so the content view must already be set; the activity
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonAppListActivity_ViewBinding(final CommonAppListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
    // findRequiredView throws, naming the field and the method, if the id is absent, so a layout
    // without it fails at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack' and method 'onViewClicked'");
    target.titleBarBackRightTextRlLeftBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack'", RelativeLayout.class);
    viewLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_menu, "field 'titleBarBackRightTextRlMenu' and method 'onViewClicked'");
    target.titleBarBackRightTextRlMenu = Utils.castView(view, R.id.titleBar_back_rightText_rl_menu, "field 'titleBarBackRightTextRlMenu'", RelativeLayout.class);
    viewMenu = view;
    // Each listener forwards to the same onViewClicked, which switches on the view id to decide
    // the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_contant, "field 'rlAddContant' and method 'onViewClicked'");
    target.rlAddContant = Utils.castView(view, R.id.rl_add_contant, "field 'rlAddContant'", RelativeLayout.class);
    viewAddContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Not clickable, so it is bound straight to its type and no separate view reference is kept.
    target.tvMeOneself = Utils.findRequiredViewAsType(source, R.id.tv_me_oneself, "field 'tvMeOneself'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlOneself = Utils.findRequiredViewAsType(source, R.id.rl_oneself, "field 'rlOneself'", LinearLayout.class);
    target.llNoCommone = Utils.findRequiredViewAsType(source, R.id.ll_no_commone, "field 'llNoCommone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonAppListActivity target = this.target;
    // A second unbind throws here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarBackRightTextTvCenterText = null;
    target.titleBarBackRightTextRlLeftBack = null;
    target.titleBarBackRightTextRlMenu = null;
    target.rlAddContant = null;
    target.tvMeOneself = null;
    target.tvEdit = null;
    target.rlOneself = null;
    target.llNoCommone = null;

    // Removing the listeners drops their captured references to the activity; this works only
    // because each view was kept in its own field above.
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewAddContact.setOnClickListener(null);
    viewAddContact = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
  }
}
