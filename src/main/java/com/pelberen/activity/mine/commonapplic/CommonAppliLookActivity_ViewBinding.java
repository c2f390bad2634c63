/*
 * Connects a CommonAppliLookActivity to its layout. The constructor finds the title, back and menu
 * views and three text views by id and stores them in the activity. Clicks on back and menu are
 * sent to the activity's onViewClicked. unbind clears those fields, detaches both listeners, and
 * may be called only once.
 */
package com.pelberen.activity.mine.commonapplic;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class CommonAppliLookActivity_ViewBinding implements Unbinder {
  private CommonAppliLookActivity target;

  private View leftBackView;

  private View menuView;

  @UiThread
  public CommonAppliLookActivity_ViewBinding(CommonAppliLookActivity target) {
    // The decor view is used as the search root, so setContentView must have run before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonAppliLookActivity_ViewBinding(final CommonAppliLookActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
    // This throws IllegalStateException naming the quoted field if the id is missing from source.
    // castView throws likewise if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack' and method 'onViewClicked'");
    target.titleBarBackRightTextRlLeftBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack'", RelativeLayout.class);
    leftBackView = view;
    // Clicks pass through the debounce that all DebouncingOnClickListener instances share, so at
    // most one handler runs per frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_menu, "field 'titleBarBackRightTextRlMenu' and method 'onViewClicked'");
    target.titleBarBackRightTextRlMenu = Utils.castView(view, R.id.titleBar_back_rightText_rl_menu, "field 'titleBarBackRightTextRlMenu'", RelativeLayout.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCardId = Utils.findRequiredViewAsType(source, R.id.tv_cardId, "field 'tvCardId'", TextView.class);
    target.tvTellNum = Utils.findRequiredViewAsType(source, R.id.tv_tellNum, "field 'tvTellNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonAppliLookActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarBackRightTextTvCenterText = null;
    target.titleBarBackRightTextRlLeftBack = null;
    target.titleBarBackRightTextRlMenu = null;
    target.tvName = null;
    target.tvCardId = null;
    target.tvTellNum = null;

    // Detaching the listeners releases the anonymous classes that hold target; the activity's
    // fields were already nulled above.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
