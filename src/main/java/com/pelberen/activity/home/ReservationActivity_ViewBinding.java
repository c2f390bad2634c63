/*
 * Assigns ReservationActivity's four annotated view fields by id and clears them again in unbind.
 * The one-argument constructor searches the activity's decor view. Utils.findRequiredViewAsType
 * fails when a view is missing or is of the wrong type.
 */
package com.pelberen.activity.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class ReservationActivity_ViewBinding implements Unbinder {
  private ReservationActivity target;

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target, View source) {
    this.target = target;

    target.mTvCount = Utils.findRequiredViewAsType(source, R.id
        .woyaoyuyue_tv_count, "field 'mTvCount'", TextView.class);
    target.mTvPraiseNum = Utils.findRequiredViewAsType(source, R.id
        .woyaoyuyue_tv_praise_num, "field 'mTvPraiseNum'", TextView.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id
        .woyaoyuyue_edt_name, "field 'mEdtName'", EditText.class);
    target.mEdtTel = Utils.findRequiredViewAsType(source, R.id
        .woyaoyuyue_edt_tel, "", EditText.class);
  }

  /**
   * Works only once: it drops target before nulling the four fields, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReservationActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvCount = null;
    target.mTvPraiseNum = null;
    target.mEdtName = null;
    target.mEdtTel = null;
  }
}
