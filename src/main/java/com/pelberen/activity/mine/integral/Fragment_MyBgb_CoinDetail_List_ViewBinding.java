/*
 * Binds Fragment_MyBgb_CoinDetail_List's annotated fields with ButterKnife. The constructor finds
 * each view in source by id, casts it to the field's type and assigns it into the target. It also
 * gives the error button a debounced listener that calls onViewClicked. unbind reverses all of
 * this, once only.
 */
package com.pelberen.activity.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class Fragment_MyBgb_CoinDetail_List_ViewBinding implements Unbinder {
  private Fragment_MyBgb_CoinDetail_List target;

  private View loadErrorBtView;

  @UiThread
  public Fragment_MyBgb_CoinDetail_List_ViewBinding(final Fragment_MyBgb_CoinDetail_List target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.loadErrorIcon = Utils.findRequiredViewAsType(source, R.id.load_error_icon, "field 'loadErrorIcon'", ImageView.class);
    target.loadErrorTv = Utils.findRequiredViewAsType(source, R.id.load_error_tv, "field 'loadErrorTv'", TextView.class);
    // The button is looked up as a plain View so the same object can get the listener and be kept
    // in loadErrorBtView for unbind.
    view = Utils.findRequiredView(source, R.id.load_error_bt, "field 'loadErrorBt' and method 'onViewClicked'");
    target.loadErrorBt = Utils.castView(view, R.id.load_error_bt, "field 'loadErrorBt'", TextView.class);
    loadErrorBtView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.loadErrorLl = Utils.findRequiredViewAsType(source, R.id.load_error_ll, "field 'loadErrorLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_MyBgb_CoinDetail_List target = this.target;
    // A second unbind throws. Clearing target first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.loadErrorIcon = null;
    target.loadErrorTv = null;
    target.loadErrorBt = null;
    target.loadErrorLl = null;

    // Removing the listener stops the button from keeping a reference to the fragment through the
    // anonymous listener.
    loadErrorBtView.setOnClickListener(null);
    loadErrorBtView = null;
  }
}
