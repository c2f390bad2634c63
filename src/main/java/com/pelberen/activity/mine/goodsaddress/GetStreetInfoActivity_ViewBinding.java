/*
 * Binds GetStreetInfoActivity's title-bar views and ListView by id in the same way as
 * ChooseAreaActivity_ViewBinding. It sends taps on the back arrow to onViewClicked, and unbind
 * undoes all of it.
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

public class GetStreetInfoActivity_ViewBinding implements Unbinder {
  private GetStreetInfoActivity target;
  private View titleBackView;

  @UiThread
  public GetStreetInfoActivity_ViewBinding(GetStreetInfoActivity target) {
    // Uses the decor view as the root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetStreetInfoActivity_ViewBinding(final GetStreetInfoActivity target, View source) {
    this.target = target;


    View view;
    // If the id is missing, findRequiredView fails with this description. The view is kept in
    // titleBackView so unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    titleBackView = view;
    // The listener is debounced, so a quick double tap calls onViewClicked, and therefore
    // FinishActvity, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.mListview, "field 'mListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetStreetInfoActivity target = this.target;
    // Guards against a second unbind. The fields below are then nulled so the activity no longer
    // holds the bound views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.titleBarLayout = null;
    target.mListview = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;

  }
}
