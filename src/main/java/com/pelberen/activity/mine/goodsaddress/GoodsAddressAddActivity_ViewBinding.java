/*
 * Binds GoodsAddressAddActivity's annotated views for the ButterKnife library. The constructor
 * looks up each view by id in the source view and casts it into the matching activity field. It
 * also gives the four clickable views a DebouncingOnClickListener that forwards to onViewClicked.
 * unbind reverses this by clearing the activity fields and those listeners, and it may be called
 * only once.
 */
package com.pelberen.activity.mine.goodsaddress;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.kyleduo.switchbutton.SwitchButton;

public class GoodsAddressAddActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a second unbind is detected.
   */
  private GoodsAddressAddActivity target;

  /**
   * Kept only so that unbind can remove the click listeners these four views were given.
   */
  private View rlTitleBackView;
  private View rlAddressCityView;
  private View btnSaveView;
  private View tvAddressStreetView;

  @UiThread
  public GoodsAddressAddActivity_ViewBinding(GoodsAddressAddActivity target) {
    // Without an explicit source view, the whole window's decor view is searched, so every id must
    // exist in the layout the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsAddressAddActivity_ViewBinding(final GoodsAddressAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing, and castView fails if the
    // view is not a RelativeLayout. Layout changes therefore surface at bind time rather than on
    // first use.
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    rlTitleBackView = view;
    // The debouncing listener ignores clicks that arrive in quick succession across these views,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    target.edGoodsAddress = Utils.findRequiredViewAsType(source, R.id.ed_goods_address, "field 'edGoodsAddress'", EditText.class);
    target.edGoodsPhone = Utils.findRequiredViewAsType(source, R.id.ed_goods_phone, "field 'edGoodsPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_address_city, "field 'rlAddressCity' and method 'onViewClicked'");
    target.rlAddressCity = Utils.castView(view, R.id.rl_address_city, "field 'rlAddressCity'", RelativeLayout.class);
    rlAddressCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edDetailAddress = Utils.findRequiredViewAsType(source, R.id.ed_detail_address, "field 'edDetailAddress'", EditText.class);
    target.switchButtonAddress = Utils.findRequiredViewAsType(source, R.id.switchButton_address, "field 'switchButtonAddress'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_street, "field 'tvAddressStreet' and method 'onViewClicked'");
    target.tvAddressStreet = Utils.castView(view, R.id.tv_address_street, "field 'tvAddressStreet'", TextView.class);
    tvAddressStreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAddressStreet = Utils.findRequiredViewAsType(source, R.id.ll_address_street, "field 'llAddressStreet'", LinearLayout.class);
    target.edAddressCity = Utils.findRequiredViewAsType(source, R.id.ed_address_city, "field 'edAddressCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a repeated call throws IllegalStateException
    // instead of touching a released activity.
    GoodsAddressAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.edGoodsAddress = null;
    target.edGoodsPhone = null;
    target.rlAddressCity = null;
    target.edDetailAddress = null;
    target.switchButtonAddress = null;
    target.btnSave = null;
    target.tvAddressStreet = null;
    target.llAddressStreet = null;
    target.edAddressCity = null;

    // Removing the listeners drops the anonymous classes that hold the activity, and the view
    // references are then cleared as well.
    rlTitleBackView.setOnClickListener(null);
    rlTitleBackView = null;
    rlAddressCityView.setOnClickListener(null);
    rlAddressCityView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvAddressStreetView.setOnClickListener(null);
    tvAddressStreetView = null;
  }
}
