/*
 * ButterKnife binding for FragmentBgbStoreAround. The constructor finds the grid view by id and
 * assigns it to the fragment's field, and unbind clears that field.
 */
package com.pelberen.activity.mine.integral.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.LineGridView;

public class FragmentBgbStoreAround_ViewBinding implements Unbinder {
  private FragmentBgbStoreAround target;

  @UiThread
  public FragmentBgbStoreAround_ViewBinding(FragmentBgbStoreAround target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not a LineGridView.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.ll_my_bgb_coin_list, "field 'mGridView'", LineGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBgbStoreAround target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
