/*
 * Connects Bgb_FreeZingActivity's fields to its layout: it finds the back area, the title text and
 * the list by id. The back area gets a debouncing listener that calls the no-argument
 * onViewClicked(). unbind clears the three fields and removes that listener.
 */
package com.pelberen.activity.mine.integral;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.MaxRecyclerView;

public class Bgb_FreeZingActivity_ViewBinding implements Unbinder {
  private Bgb_FreeZingActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View viewTitleBack;

  @UiThread
  public Bgb_FreeZingActivity_ViewBinding(Bgb_FreeZingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Bgb_FreeZingActivity_ViewBinding(final Bgb_FreeZingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument handler, because the activity's onViewClicked takes no View.
        target.onViewClicked();
      }
    });
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    target.RecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'RecyclerView'", MaxRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Bgb_FreeZingActivity target = this.target;
    // Throws if bindings were already cleared, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.RecyclerView = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
