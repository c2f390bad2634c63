/*
 * Connects CardListActivity's annotated fields and click handler to its layout: the constructor
 * looks up six views by id into the activity's fields and gives four clickable views debounced
 * listeners that all call onViewClicked. It keeps those four views in fields so unbind can detach
 * their listeners and then clear every injected field.
 */
package com.pelberen.activity.activity.meaningcard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class CardListActivity_ViewBinding implements Unbinder {
  private CardListActivity target;

  private View viewLeftBack;

  private View viewShowLimit;

  private View viewCard;

  private View viewBanner;

  @UiThread
  public CardListActivity_ViewBinding(CardListActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardListActivity_ViewBinding(final CardListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when a view with the id is missing or has another type, naming the
    // field in the message.
    target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
    target.tv_show_limit = Utils.findRequiredViewAsType(source, R.id.tv_show_limit, "field 'tv_show_limit'", TextView.class);
    target.rec_valid_list = Utils.findRequiredViewAsType(source, R.id.rec_valid_list, "field 'rec_valid_list'", RecyclerView.class);
    target.rec_limit_list = Utils.findRequiredViewAsType(source, R.id.rec_limit_list, "field 'rec_limit_list'", RecyclerView.class);
    target.scll_view = Utils.findRequiredViewAsType(source, R.id.scll_view, "field 'scll_view'", ScrollView.class);
    target.lly_null = Utils.findRequiredViewAsType(source, R.id.lly_null, "field 'lly_null'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "method 'onViewClicked'");
    viewLeftBack = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_show_limit, "method 'onViewClicked'");
    viewShowLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_card, "method 'onViewClicked'");
    viewCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_banner, "method 'onViewClicked'");
    viewBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardListActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarBackRightTextTvCenterText = null;
    target.tv_show_limit = null;
    target.rec_valid_list = null;
    target.rec_limit_list = null;
    target.scll_view = null;
    target.lly_null = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewShowLimit.setOnClickListener(null);
    viewShowLimit = null;
    viewCard.setOnClickListener(null);
    viewCard = null;
    viewBanner.setOnClickListener(null);
    viewBanner = null;
  }
}
