/*
 * Connects XinwangOpenSuccessActivity's fields to the views in its layout and sends clicks on the
 * copy text and the next button to onViewClicked. The constructor looks up each view by id under
 * the given root and fails if a view is missing or has the wrong type. The one-argument form uses
 * the window's decor view as that root. unbind undoes this by clearing the fields and removing the
 * listeners, and it can be called only once.
 */
package com.pelberen.activity.xinwang;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class XinwangOpenSuccessActivity_ViewBinding implements Unbinder {
  private XinwangOpenSuccessActivity target;

  /**
   * Retained so that unbind can still remove the listeners after the target's fields have been
   * nulled.
   */
  private View viewCardCopy;

  private View viewNext;

  @UiThread
  public XinwangOpenSuccessActivity_ViewBinding(XinwangOpenSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XinwangOpenSuccessActivity_ViewBinding(final XinwangOpenSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.xinwangSuccessCardName = Utils.findRequiredViewAsType(source, R.id.xinwang_success_card_name, "field 'xinwangSuccessCardName'", TextView.class);
    target.xinwangSuccessCardNumber = Utils.findRequiredViewAsType(source, R.id.xinwang_success_card_number, "field 'xinwangSuccessCardNumber'", TextView.class);
    // The view is looked up and cast in separate steps because the same instance is both assigned
    // to the field and given a click listener.
    view = Utils.findRequiredView(source, R.id.xinwang_success_card_copy, "field 'xinwangSuccessCardCopy' and method 'onViewClicked'");
    target.xinwangSuccessCardCopy = Utils.castView(view, R.id.xinwang_success_card_copy, "field 'xinwangSuccessCardCopy'", TextView.class);
    viewCardCopy = view;
    // The debouncing listener filters a repeated click that arrives before the previous one has
    // been handled, so onViewClicked does not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_success_next, "field 'xinwangSuccessNext' and method 'onViewClicked'");
    target.xinwangSuccessNext = Utils.castView(view, R.id.xinwang_success_next, "field 'xinwangSuccessNext'", Button.class);
    viewNext = view;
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
    XinwangOpenSuccessActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xinwangSuccessCardName = null;
    target.xinwangSuccessCardNumber = null;
    target.xinwangSuccessCardCopy = null;
    target.xinwangSuccessNext = null;

    // The listeners are detached so the views no longer hold a reference back to the activity.
    viewCardCopy.setOnClickListener(null);
    viewCardCopy = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
