/*
 * Binds each view field of BgUninIndexActivity to its view, and can clear those bindings later.
 * Each field is found by its id under a source view, using its declared type. The one-argument
 * constructor uses the activity window's decor view as the source. unbind nulls the same fields.
 */
package com.pelberen.activity.bgunion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.NoScrollViewPager;

public class BgUninIndexActivity_ViewBinding implements Unbinder {
  private BgUninIndexActivity target;

  @UiThread
  public BgUninIndexActivity_ViewBinding(BgUninIndexActivity target) {
    // The decor view holds the whole window's content, so every view in the layout set by
    // setContentView can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BgUninIndexActivity_ViewBinding(BgUninIndexActivity target, View source) {
    this.target = target;

    // If a view is missing or of the wrong type, findRequiredViewAsType throws. The quoted field
    // name is there to name the field in that exception.
    target.bgb_union_viewpager = Utils.findRequiredViewAsType(source, R.id.bgb_union_viewpager, "field 'bgb_union_viewpager'", NoScrollViewPager.class);
    target.ll_union_tab_home = Utils.findRequiredViewAsType(source, R.id.ll_union_tab_home, "field 'll_union_tab_home'", LinearLayout.class);
    target.ll_union_tab_order = Utils.findRequiredViewAsType(source, R.id.ll_union_tab_order, "field 'll_union_tab_order'", LinearLayout.class);
    target.img_union_tab_home = Utils.findRequiredViewAsType(source, R.id.img_union_tab_home, "field 'img_union_tab_home'", ImageView.class);
    target.img_union_tab_order = Utils.findRequiredViewAsType(source, R.id.img_union_tab_order, "field 'img_union_tab_order'", ImageView.class);
    target.tv_union_tab_home = Utils.findRequiredViewAsType(source, R.id.tv_union_tab_home, "field 'tv_union_tab_home'", TextView.class);
    target.tv_union_tab_order = Utils.findRequiredViewAsType(source, R.id.tv_union_tab_order, "field 'tv_union_tab_order'", TextView.class);
    target.ll_union_tab_pro = Utils.findRequiredViewAsType(source, R.id.ll_union_tab_pro, "field 'll_union_tab_pro'", LinearLayout.class);
    target.img_union_tab_pro = Utils.findRequiredViewAsType(source, R.id.img_union_tab_pro, "field 'img_union_tab_pro'", ImageView.class);
    target.tv_union_tab_pro = Utils.findRequiredViewAsType(source, R.id.tv_union_tab_pro, "field 'tv_union_tab_pro'", TextView.class);
    target.ll_union_tab_mine = Utils.findRequiredViewAsType(source, R.id.ll_union_tab_mine, "field 'll_union_tab_mine'", LinearLayout.class);
    target.title_bar_layout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'title_bar_layout'", RelativeLayout.class);
    target.img_union_tab_mine = Utils.findRequiredViewAsType(source, R.id.img_union_tab_mine, "field 'img_union_tab_mine'", ImageView.class);
    target.tv_union_tab_mine = Utils.findRequiredViewAsType(source, R.id.tv_union_tab_mine, "field 'tv_union_tab_mine'", TextView.class);
  }

  /**
   * Subclasses that override this must call super so these fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    BgUninIndexActivity target = this.target;
    // A second call, or a call after the target is already gone, fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding keeps no reference to the activity
    // once unbind has begun.
    this.target = null;

    target.bgb_union_viewpager = null;
    target.ll_union_tab_home = null;
    target.ll_union_tab_order = null;
    target.img_union_tab_home = null;
    target.img_union_tab_order = null;
    target.tv_union_tab_home = null;
    target.tv_union_tab_order = null;
    target.ll_union_tab_pro = null;
    target.img_union_tab_pro = null;
    target.tv_union_tab_pro = null;
    target.ll_union_tab_mine = null;
    target.title_bar_layout = null;
    target.img_union_tab_mine = null;
    target.tv_union_tab_mine = null;
  }
}
