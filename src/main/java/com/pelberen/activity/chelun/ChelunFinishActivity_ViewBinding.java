/*
 * Connects ChelunFinishActivity to its views. The constructor finds the message, thumbnail and two
 * button views by id under a root view and stores them in the activity's fields. It also gives
 * both buttons click listeners that forward to onViewClicked. unbind clears those fields and
 * listeners and works only once.
 */
package com.pelberen.activity.chelun;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class ChelunFinishActivity_ViewBinding implements Unbinder {
  private ChelunFinishActivity target;

  /**
   * Kept so unbind can remove the listeners from the two buttons.
   */
  private View chelunFinishBackView;
  private View chelunFinishAgainView;
  @UiThread
  public ChelunFinishActivity_ViewBinding(ChelunFinishActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChelunFinishActivity_ViewBinding(final ChelunFinishActivity target, View source) {
    this.target = target;

    // Throws with the quoted field description if a view with the id is absent or of another type.
    target.chelunFinishMsg = Utils.findRequiredViewAsType(source, R.id.chelun_finish_msg, "field 'chelunFinishMsg'", TextView.class);
    target.chelunFinishThumb = Utils.findRequiredViewAsType(source, R.id.chelun_finish_thumb, "field 'chelunFinishThumb'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.chelun_finish_back, "field 'chelunFinishBack' and method 'onViewClicked'");
    target.chelunFinishBack = Utils.castView(view, R.id.chelun_finish_back, "field 'chelunFinishBack'", Button.class);
    chelunFinishBackView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chelun_finish_again, "field 'chelunFinishAgain' and method 'onViewClicked'");
    target.chelunFinishAgain = Utils.castView(view, R.id.chelun_finish_again, "field 'chelunFinishAgain'", Button.class);
    chelunFinishAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChelunFinishActivity target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chelunFinishMsg = null;
    target.chelunFinishThumb = null;
    target.chelunFinishBack = null;
    target.chelunFinishAgain = null;

    // Clearing the listeners drops the buttons' references to the activity.
    chelunFinishBackView.setOnClickListener(null);
    chelunFinishBackView = null;
    chelunFinishAgainView.setOnClickListener(null);
    chelunFinishAgainView = null;
  }
}
