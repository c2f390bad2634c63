/*
 * Connects Fragment_MyBgb_ExchangeRecord to its inflated layout. The constructor looks up each
 * annotated view by id under the given root, casts it and stores it in the fragment's field, then
 * wires the retry button to onViewClicked. unbind reverses this by nulling the fields and removing
 * the listener, and it may be called only once.
 */
package com.pelberen.activity.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class Fragment_MyBgb_ExchangeRecord_ViewBinding implements Unbinder {
  private Fragment_MyBgb_ExchangeRecord target;

  /**
   * Kept so unbind can still remove the click listener after the fragment's field has been nulled.
   */
  private View loadErrorBtView;

  @UiThread
  public Fragment_MyBgb_ExchangeRecord_ViewBinding(final Fragment_MyBgb_ExchangeRecord target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_car_offer_list, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshOfferList = Utils.findRequiredViewAsType(source, R.id.swipeRefresh_offer_list, "field 'swipeRefreshOfferList'", SwipeRefreshLayout.class);
    target.loadErrorIcon = Utils.findRequiredViewAsType(source, R.id.load_error_icon, "field 'loadErrorIcon'", ImageView.class);
    target.loadErrorTv = Utils.findRequiredViewAsType(source, R.id.load_error_tv, "field 'loadErrorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.load_error_bt, "field 'loadErrorBt' and method 'onViewClicked'");
    target.loadErrorBt = Utils.castView(view, R.id.load_error_bt, "field 'loadErrorBt'", TextView.class);
    loadErrorBtView = view;
    // The debouncing listener ignores clicks that follow the first one too closely, so a double
    // tap sends a single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.loadErrorLl = Utils.findRequiredViewAsType(source, R.id.load_error_ll, "field 'loadErrorLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_MyBgb_ExchangeRecord target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of running again.
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefreshOfferList = null;
    target.loadErrorIcon = null;
    target.loadErrorTv = null;
    target.loadErrorBt = null;
    target.loadErrorLl = null;

    loadErrorBtView.setOnClickListener(null);
    loadErrorBtView = null;
  }
}
