/*
 * Binds PerfectEmilActivity's back button, title text, email field and confirm button from its
 * layout. Clicks on the back and confirm views both go to the activity's single onViewClicked
 * handler. unbind nulls the fields, removes both listeners, and throws if called twice.
 */
package com.pelberen.activity.mine.integral;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class PerfectEmilActivity_ViewBinding implements Unbinder {
  private PerfectEmilActivity target;

  /**
   * The clickable views are kept here because unbind must still reach them after the activity's
   * fields are nulled.
   */
  private View rlTitleBackView;

  private View tvConfirmView;

  @UiThread
  public PerfectEmilActivity_ViewBinding(PerfectEmilActivity target) {
    // Searches from the window's decor view, so setContentView must have run first, as it does in
    // initView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectEmilActivity_ViewBinding(final PerfectEmilActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    rlTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    target.edtEmil = Utils.findRequiredViewAsType(source, R.id.edt_emil, "field 'edtEmil'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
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
    PerfectEmilActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.edtEmil = null;
    target.tvConfirm = null;

    rlTitleBackView.setOnClickListener(null);
    rlTitleBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
