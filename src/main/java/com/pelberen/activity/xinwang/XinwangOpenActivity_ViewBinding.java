/*
 * Connects XinwangOpenActivity's annotated fields and click method to its layout for ButterKnife.
 * The constructor finds each view, casts it to its field type and assigns it, and gives the five
 * clickable views a debouncing listener that forwards to onViewClicked. Those five views are also
 * kept here so unbind can detach their listeners and drop every reference; unbind may run only
 * once.
 */
package com.pelberen.activity.xinwang;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class XinwangOpenActivity_ViewBinding implements Unbinder {
  private XinwangOpenActivity target;

  private View moneyView;

  private View openView;

  private View withdrawalView;

  private View questionView;

  private View detailView;

  @UiThread
  public XinwangOpenActivity_ViewBinding(XinwangOpenActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XinwangOpenActivity_ViewBinding(final XinwangOpenActivity target, View source) {
    this.target = target;

    View view;
    // Throws naming the field when the id is absent or of another type; the text argument is only
    // used in that message.
    target.xinwangOpenCheckbox = Utils.findRequiredViewAsType(source, R.id.xinwang_open_checkbox, "field 'xinwangOpenCheckbox'", CheckBox.class);
    target.xinwangOpenAgreement = Utils.findRequiredViewAsType(source, R.id.xinwang_open_agreement, "field 'xinwangOpenAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xinwang_open_money, "field 'xinwang_open_money' and method 'onViewClicked'");
    target.xinwang_open_money = Utils.castView(view, R.id.xinwang_open_money, "field 'xinwang_open_money'", TextView.class);
    moneyView = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClicked with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_open_, "field 'xinwangOpen' and method 'onViewClicked'");
    target.xinwangOpen = Utils.castView(view, R.id.xinwang_open_, "field 'xinwangOpen'", Button.class);
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_open_withdrawal, "field 'xinwangOpenWithdrawal' and method 'onViewClicked'");
    target.xinwangOpenWithdrawal = Utils.castView(view, R.id.xinwang_open_withdrawal, "field 'xinwangOpenWithdrawal'", TextView.class);
    withdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_open_question, "field 'xinwangOpenQuestion' and method 'onViewClicked'");
    target.xinwangOpenQuestion = Utils.castView(view, R.id.xinwang_open_question, "field 'xinwangOpenQuestion'", TextView.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_open_detail, "field 'xinwangOpenDetail' and method 'onViewClicked'");
    target.xinwangOpenDetail = Utils.castView(view, R.id.xinwang_open_detail, "field 'xinwangOpenDetail'", TextView.class);
    detailView = view;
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
    XinwangOpenActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of acting on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xinwangOpenCheckbox = null;
    target.xinwangOpenAgreement = null;
    target.xinwang_open_money = null;
    target.xinwangOpen = null;
    target.xinwangOpenWithdrawal = null;
    target.xinwangOpenQuestion = null;
    target.xinwangOpenDetail = null;

    // Listeners are removed so the views no longer reach the activity through these anonymous
    // classes.
    moneyView.setOnClickListener(null);
    moneyView = null;
    openView.setOnClickListener(null);
    openView = null;
    withdrawalView.setOnClickListener(null);
    withdrawalView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
