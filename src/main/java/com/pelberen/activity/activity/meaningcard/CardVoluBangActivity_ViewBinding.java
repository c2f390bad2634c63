/*
 * Connects CardVoluBangActivity's title TextView and its two EditText inputs to views in the
 * layout. Clicks on rl_title_back and tv_confirm go to onViewClicked(View), which tells them apart
 * by id. unbind clears the fields, detaches both listeners and throws if called a second time.
 */
package com.pelberen.activity.activity.meaningcard;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class CardVoluBangActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind. A null value means the binding was already released.
   */
  private CardVoluBangActivity target;

  private View viewTitleBack;

  private View viewConfirm;

  @UiThread
  public CardVoluBangActivity_ViewBinding(CardVoluBangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardVoluBangActivity_ViewBinding(final CardVoluBangActivity target, View source) {
    this.target = target;

    View view;
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    // Throws if the view with id tv_card_num in this layout is not an EditText, since the activity
    // reads typed text from it.
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", EditText.class);
    target.tvCardPassword = Utils.findRequiredViewAsType(source, R.id.tv_card_password, "field 'tvCardPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_title_back, "method 'onViewClicked'");
    // Kept only so unbind can detach its listener.
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    CardVoluBangActivity target = this.target;
    // Prevents a double unbind, which would otherwise hit the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBackTitleName = null;
    target.tvCardNum = null;
    target.tvCardPassword = null;

    // Detaching the listeners drops their references to the activity, after the view fields are
    // nulled.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
