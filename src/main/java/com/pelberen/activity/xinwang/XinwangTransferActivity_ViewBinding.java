/*
 * Connects XinwangTransferActivity's five text views to its fields, and only the copy link gets a
 * click listener. The constructor looks up each view under the given root and fails if one is
 * missing or has the wrong type. The one-argument form uses the window's decor view as that root.
 * unbind nulls the fields, removes the listener and refuses a second call.
 */
package com.pelberen.activity.xinwang;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class XinwangTransferActivity_ViewBinding implements Unbinder {
  private XinwangTransferActivity target;

  /**
   * Only the clickable view is retained, because it is the only one that needs its listener
   * removed in unbind.
   */
  private View viewNumberCopy;

  @UiThread
  public XinwangTransferActivity_ViewBinding(XinwangTransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XinwangTransferActivity_ViewBinding(final XinwangTransferActivity target, View source) {
    this.target = target;

    View view;
    target.xinwangTransferNumber = Utils.findRequiredViewAsType(source, R.id.xinwang_transfer_number, "field 'xinwangTransferNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xinwang_transfer_number_copy, "field 'xinwangTransferNumberCopy' and method 'onViewClicked'");
    target.xinwangTransferNumberCopy = Utils.castView(view, R.id.xinwang_transfer_number_copy, "field 'xinwangTransferNumberCopy'", TextView.class);
    viewNumberCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view is passed on here because this onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
    target.xinwangTransferName = Utils.findRequiredViewAsType(source, R.id.xinwang_transfer_name, "field 'xinwangTransferName'", TextView.class);
    target.xinwangTransferNumber2 = Utils.findRequiredViewAsType(source, R.id.xinwang_transfer_number2, "field 'xinwangTransferNumber2'", TextView.class);
    target.xinwangTransferBank = Utils.findRequiredViewAsType(source, R.id.xinwang_transfer_bank, "field 'xinwangTransferBank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XinwangTransferActivity target = this.target;
    // A repeated unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xinwangTransferNumber = null;
    target.xinwangTransferNumberCopy = null;
    target.xinwangTransferName = null;
    target.xinwangTransferNumber2 = null;
    target.xinwangTransferBank = null;

    // Detaching the listener drops the view's reference back to the activity.
    viewNumberCopy.setOnClickListener(null);
    viewNumberCopy = null;
  }
}
