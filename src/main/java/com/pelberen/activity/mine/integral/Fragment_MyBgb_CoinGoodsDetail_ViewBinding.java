/*
 * Connects the fragment's annotated view fields to views in its inflated layout, and sends clicks
 * on the action button and the retry button to onViewClicked. The constructor looks up each id in
 * source and fails if a view is missing or has the wrong type. unbind reverses this by nulling
 * every field and removing both click listeners. After unbind the fragment must not touch its
 * views, and a second unbind call throws.
 */
package com.pelberen.activity.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class Fragment_MyBgb_CoinGoodsDetail_ViewBinding implements Unbinder {
  private Fragment_MyBgb_CoinGoodsDetail target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View viewTakecoins;

  private View viewLoadErrorBt;

  @UiThread
  public Fragment_MyBgb_CoinGoodsDetail_ViewBinding(final Fragment_MyBgb_CoinGoodsDetail target,
      View source) {
    this.target = target;

    View view;
    target.myCoinsGoodsdetailThumb = Utils.findRequiredViewAsType(source, R.id.my_coins_goodsdetail_thumb, "field 'myCoinsGoodsdetailThumb'", ImageView.class);
    target.myCoinsGoodsdetailTitle = Utils.findRequiredViewAsType(source, R.id.my_coins_goodsdetail_title, "field 'myCoinsGoodsdetailTitle'", TextView.class);
    // findRequiredView is followed by castView because the same view is both stored in a typed
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.my_coins_goodsdetail_takecoins, "field 'myCoinsGoodsdetailTakecoins' and method 'onViewClicked'");
    target.myCoinsGoodsdetailTakecoins = Utils.castView(view, R.id.my_coins_goodsdetail_takecoins, "field 'myCoinsGoodsdetailTakecoins'", TextView.class);
    viewTakecoins = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so a double tap cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.detailcontnet = Utils.findRequiredViewAsType(source, R.id.content, "field 'detailcontnet'", LinearLayout.class);
    target.myCoinsGoodsdetailNum = Utils.findRequiredViewAsType(source, R.id.my_coins_goodsdetail_num, "field 'myCoinsGoodsdetailNum'", TextView.class);
    target.loadErrorIcon = Utils.findRequiredViewAsType(source, R.id.load_error_icon, "field 'loadErrorIcon'", ImageView.class);
    target.loadErrorTv = Utils.findRequiredViewAsType(source, R.id.load_error_tv, "field 'loadErrorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.load_error_bt, "field 'loadErrorBt' and method 'onViewClicked'");
    target.loadErrorBt = Utils.castView(view, R.id.load_error_bt, "field 'loadErrorBt'", TextView.class);
    viewLoadErrorBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loadErrorLl = Utils.findRequiredViewAsType(source, R.id.load_error_ll, "field 'loadErrorLl'", LinearLayout.class);
    target.llGoodsDetail = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail, "field 'llGoodsDetail'", LinearLayout.class);
    target.imageGoodsDetail = Utils.findRequiredViewAsType(source, R.id.iv_goods_detail, "field 'imageGoodsDetail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_MyBgb_CoinGoodsDetail target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of failing
    // later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the field resets, so the binding no longer holds the
    // fragment once this method returns.
    this.target = null;

    target.myCoinsGoodsdetailThumb = null;
    target.myCoinsGoodsdetailTitle = null;
    target.myCoinsGoodsdetailTakecoins = null;
    target.detailcontnet = null;
    target.myCoinsGoodsdetailNum = null;
    target.loadErrorIcon = null;
    target.loadErrorTv = null;
    target.loadErrorBt = null;
    target.loadErrorLl = null;
    target.llGoodsDetail = null;
    target.imageGoodsDetail = null;

    // Removing the listeners drops the references the anonymous listeners hold to the fragment.
    viewTakecoins.setOnClickListener(null);
    viewTakecoins = null;
    viewLoadErrorBt.setOnClickListener(null);
    viewLoadErrorBt = null;
  }
}
