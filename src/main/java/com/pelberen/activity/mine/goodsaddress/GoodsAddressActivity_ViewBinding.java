/*
 * Binds GoodsAddressActivity's annotated fields to views found by id under a root view, which is
 * the window's decor view when none is given. It also routes clicks on the back area and the New
 * Address text to the activity's onViewClicked. Each lookup is required and fails with the given
 * description if the view is missing or has the wrong type. unbind nulls the activity's fields and
 * detaches both click listeners, and it may run only once.
 */
package com.pelberen.activity.mine.goodsaddress;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class GoodsAddressActivity_ViewBinding implements Unbinder {
  private GoodsAddressActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View titleBackView;

  private View newAddressView;

  @UiThread
  public GoodsAddressActivity_ViewBinding(GoodsAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsAddressActivity_ViewBinding(final GoodsAddressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    titleBackView = view;
    // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick succession
    // before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    target.Mlistview = Utils.findRequiredViewAsType(source, R.id.Mlistview, "field 'Mlistview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_NewAddress, "field 'tvNewAddress' and method 'onViewClicked'");
    target.tvNewAddress = Utils.castView(view, R.id.tv_NewAddress, "field 'tvNewAddress'", TextView.class);
    newAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlNoAddress = Utils.findRequiredViewAsType(source, R.id.rl_no_address, "field 'rlNoAddress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAddressActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.Mlistview = null;
    target.tvNewAddress = null;
    target.rlNoAddress = null;

    // Clearing the listeners stops these views from holding a reference to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    newAddressView.setOnClickListener(null);
    newAddressView = null;
  }
}
