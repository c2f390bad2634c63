/*
 * Connects CardVoluChooseActivity's RecyclerView field to the layout. It sends clicks on
 * rl_title_back to the no-argument onViewClicked, which ignores which view was clicked. unbind
 * clears the field and listener and throws if called twice.
 */
package com.pelberen.activity.activity.meaningcard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class CardVoluChooseActivity_ViewBinding implements Unbinder {
  private CardVoluChooseActivity target;

  private View viewTitleBack;

  @UiThread
  public CardVoluChooseActivity_ViewBinding(CardVoluChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardVoluChooseActivity_ViewBinding(final CardVoluChooseActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no RecyclerView with this id. The activity sets the layout manager
    // and adapter on this field in initView, which needs it bound first.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_title_back, "method 'onViewClicked'");
    // Stored so unbind can detach the click listener.
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardVoluChooseActivity target = this.target;
    // A second call fails here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
