/*
 * Binds Fragment_MyBgb_CoinDetail's eight annotated view fields with ButterKnife. The constructor
 * resolves each id in source and casts it to the field's type; a missing or mistyped view throws
 * at once instead of leaving a null field. The error button's debounced listener calls
 * onViewClicked, which retries the request. unbind nulls every field, detaches the listener and
 * may run only once.
 */
package com.pelberen.activity.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.google.android.material.tabs.TabLayout;

public class Fragment_MyBgb_CoinDetail_ViewBinding implements Unbinder {
  private Fragment_MyBgb_CoinDetail target;

  private View loadErrorBtView;

  @UiThread
  public Fragment_MyBgb_CoinDetail_ViewBinding(final Fragment_MyBgb_CoinDetail target,
      View source) {
    this.target = target;

    View view;
    target.tvCoinsNum = Utils.findRequiredViewAsType(source, R.id.tv_coins_num, "field 'tvCoinsNum'", TextView.class);
    target.tvCoinsStauts = Utils.findRequiredViewAsType(source, R.id.tv_coins_stauts, "field 'tvCoinsStauts'", TextView.class);
    target.tabCoinDetail = Utils.findRequiredViewAsType(source, R.id.tab_coin_detail, "field 'tabCoinDetail'", TabLayout.class);
    target.pagerCoinDetail = Utils.findRequiredViewAsType(source, R.id.pager_coin_detail, "field 'pagerCoinDetail'", ViewPager.class);
    target.loadErrorIcon = Utils.findRequiredViewAsType(source, R.id.load_error_icon, "field 'loadErrorIcon'", ImageView.class);
    target.loadErrorTv = Utils.findRequiredViewAsType(source, R.id.load_error_tv, "field 'loadErrorTv'", TextView.class);
    // The button is looked up once and reused for the field, the listener and loadErrorBtView, so
    // unbind can detach the same object.
    view = Utils.findRequiredView(source, R.id.load_error_bt, "field 'loadErrorBt' and method 'onViewClicked'");
    target.loadErrorBt = Utils.castView(view, R.id.load_error_bt, "field 'loadErrorBt'", TextView.class);
    loadErrorBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    // The error panel is bound last; the response callback treats a null loadErrorLl as a sign the
    // view has been unbound.
    target.loadErrorLl = Utils.findRequiredViewAsType(source, R.id.load_error_ll, "field 'loadErrorLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_MyBgb_CoinDetail target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoinsNum = null;
    target.tvCoinsStauts = null;
    target.tabCoinDetail = null;
    target.pagerCoinDetail = null;
    target.loadErrorIcon = null;
    target.loadErrorTv = null;
    target.loadErrorBt = null;
    target.loadErrorLl = null;

    // Detaching the listener stops a late click from reaching the fragment after its fields are
    // null.
    loadErrorBtView.setOnClickListener(null);
    loadErrorBtView = null;
  }
}
