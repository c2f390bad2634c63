/*
 * Connects PunchCardActivity's annotated fields and click handler to views in its layout, and
 * undoes that on unbind. The constructor looks up each required id under the source view and casts
 * it to the field's type. It also attaches debouncing click listeners to the retry button and the
 * rules icon, and both call onViewClicked. The two clickable views are kept in fields, so unbind
 * can detach their listeners after it nulls the activity's fields.
 */
package com.pelberen.activity.mine.punchcard;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.punchcard.RobotoCalendarView;

public class PunchCardActivity_ViewBinding implements Unbinder {
  private PunchCardActivity target;

  private View viewPunchCardQuestion;

  private View viewLoadErrorBt;

  @UiThread
  public PunchCardActivity_ViewBinding(PunchCardActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set, as
    // initView does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunchCardActivity_ViewBinding(final PunchCardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type.
    target.robotoCalendarView = Utils.findRequiredViewAsType(source, R.id.robotoCalendarPicker, "field 'robotoCalendarView'", RobotoCalendarView.class);
    target.punchCardDaysTarget = Utils.findRequiredViewAsType(source, R.id.punch_card_days_target, "field 'punchCardDaysTarget'", TextView.class);
    target.punchCardDaysFinish = Utils.findRequiredViewAsType(source, R.id.punch_card_days_finish, "field 'punchCardDaysFinish'", TextView.class);
    target.punchCardDaysContinuity = Utils.findRequiredViewAsType(source, R.id.punch_card_days_continuity, "field 'punchCardDaysContinuity'", TextView.class);
    target.punchCardDaysTop = Utils.findRequiredViewAsType(source, R.id.punch_card_days_top, "field 'punchCardDaysTop'", TextView.class);
    target.loadErrorIcon = Utils.findRequiredViewAsType(source, R.id.load_error_icon, "field 'loadErrorIcon'", ImageView.class);
    target.loadErrorTv = Utils.findRequiredViewAsType(source, R.id.load_error_tv, "field 'loadErrorTv'", TextView.class);
    // Found as a plain View first because it serves both as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.load_error_bt, "field 'loadErrorBt' and method 'onViewClicked'");
    target.loadErrorBt = Utils.castView(view, R.id.load_error_bt, "field 'loadErrorBt'", TextView.class);
    viewLoadErrorBt = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loadErrorLl = Utils.findRequiredViewAsType(source, R.id.load_error_ll, "field 'loadErrorLl'", LinearLayout.class);
    // The rules icon has no field, only the click handler, so it is kept just so unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.punch_card_question, "method 'onViewClicked'");
    viewPunchCardQuestion = view;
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
    PunchCardActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.robotoCalendarView = null;
    target.punchCardDaysTarget = null;
    target.punchCardDaysFinish = null;
    target.punchCardDaysContinuity = null;
    target.punchCardDaysTop = null;
    target.loadErrorIcon = null;
    target.loadErrorTv = null;
    target.loadErrorBt = null;
    target.loadErrorLl = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listeners.
    viewLoadErrorBt.setOnClickListener(null);
    viewLoadErrorBt = null;
    viewPunchCardQuestion.setOnClickListener(null);
    viewPunchCardQuestion = null;
  }
}
