/*
 * Connects the activity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view by id under a source view, assigns it to the target's
 * field, and attaches click listeners that all route to onViewClicked. The three clickable views
 * are stored so unbind can detach their listeners. unbind clears the target's fields and listeners
 * and may run only once.
 */
package com.pelberen.activity.xinwang;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class DrawMoneyActivity_ViewBinding implements Unbinder {
  private DrawMoneyActivity target;

  private View deteleMoneyView;
  private View drawAllMoneyView;
  private View drawNextView;

  /**
   * Binds against the activity's window decor view, so setContentView must already have run, as
   * initView does before binding.
   */
  @UiThread
  public DrawMoneyActivity_ViewBinding(DrawMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawMoneyActivity_ViewBinding(final DrawMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing under source; the quoted description names the field
    // or method in that failure.
    target.xinwangPayAccount = Utils.findRequiredViewAsType(source, R.id.xinwang_pay_account, "field 'xinwangPayAccount'", TextView.class);
    target.xinwangDrawMoney = Utils.findRequiredViewAsType(source, R.id.xinwang_draw_money, "field 'xinwangDrawMoney'", TextView.class);
    target.xinwangInputMoney = Utils.findRequiredViewAsType(source, R.id.xinwang_input_money, "field 'xinwangInputMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.xinwang_detele_money, "field 'xinwangDeteleMoney' and method 'onViewClicked'");
    target.xinwangDeteleMoney = Utils.castView(view, R.id.xinwang_detele_money, "field 'xinwangDeteleMoney'", ImageView.class);
    deteleMoneyView = view;
    // All three listeners forward to the same onViewClicked, which dispatches on the view id; the
    // debouncing wrapper drops clicks that come too quickly one after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_drawall_money, "field 'xinwangDrawallMoney' and method 'onViewClicked'");
    target.xinwangDrawallMoney = Utils.castView(view, R.id.xinwang_drawall_money, "field 'xinwangDrawallMoney'", TextView.class);
    drawAllMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xinwangDrawAccount = Utils.findRequiredViewAsType(source, R.id.xinwang_draw_account, "field 'xinwangDrawAccount'", TextView.class);
    // This view has no field in the activity, only the click handler, so it is looked up without a
    // type cast.
    view = Utils.findRequiredView(source, R.id.xinwang_draw_next, "method 'onViewClicked'");
    drawNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawMoneyActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xinwangPayAccount = null;
    target.xinwangDrawMoney = null;
    target.xinwangInputMoney = null;
    target.xinwangDeteleMoney = null;
    target.xinwangDrawallMoney = null;
    target.xinwangDrawAccount = null;

    // Listeners are removed from the stored views so they no longer hold a reference to the
    // activity.
    deteleMoneyView.setOnClickListener(null);
    deteleMoneyView = null;
    drawAllMoneyView.setOnClickListener(null);
    drawAllMoneyView = null;
    drawNextView.setOnClickListener(null);
    drawNextView = null;
  }
}
