/*
 * Connects three clickable views in ChelunListActivity's layout to its single onViewClicked
 * handler, and removes those connections again in unbind. The constructor finds each view by id,
 * stores it in a field and gives it a listener that forwards the click. unbind clears the target
 * reference, then detaches each listener and drops the stored views.
 */
package com.pelberen.activity.chelun;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class ChelunListActivity_ViewBinding implements Unbinder {
  /**
   * The target is non-null from construction until unbind. The guard in unbind relies on this.
   */
  private ChelunListActivity target;

  /**
   * The three view fields are kept only so unbind can reach the same views to detach their
   * listeners.
   */
  private View applyView;

  private View searchView;

  private View claimView;

  @UiThread
  public ChelunListActivity_ViewBinding(ChelunListActivity target) {
    // Uses the window's decor view as the search root, so this constructor works only after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChelunListActivity_ViewBinding(final ChelunListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chelun_list_apply, "method 'onViewClicked'");
    applyView = view;
    // A debouncing listener ignores a repeat click that arrives before the main thread's next
    // pass, so a double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chelun_list_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_claim, "method 'onViewClicked'");
    claimView = view;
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
    // The target is nulled before anything else, so a second unbind fails fast with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    applyView.setOnClickListener(null);
    applyView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    claimView.setOnClickListener(null);
    claimView = null;
  }
}
