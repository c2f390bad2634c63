/*
 * Binds the activity's title bar field to the view with id title_bar_layout and clears it in
 * unbind, which throws if called a second time.
 */
package com.pelberen.activity.mine.integral;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class MyBgbCoinActivity_ViewBinding implements Unbinder {
  private MyBgbCoinActivity target;

  @UiThread
  public MyBgbCoinActivity_ViewBinding(MyBgbCoinActivity target) {
    // Searches from the window's decor view, so the content view must already be set; initView
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBgbCoinActivity_ViewBinding(MyBgbCoinActivity target, View source) {
    this.target = target;

    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBgbCoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
  }
}
