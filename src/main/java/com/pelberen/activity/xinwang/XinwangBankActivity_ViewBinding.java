/*
 * Connects XinwangBankActivity's layout views to the activity's fields and routes taps on its
 * get-SMS and next buttons to its onViewClicked. The constructor fills twelve view fields, and
 * each lookup fails if its id is missing or the view has another type. Both buttons' clicks are
 * wrapped in debouncing listeners, and the buttons are also kept here so unbind can remove those
 * listeners. unbind nulls every field and listener it set and may be called only once.
 */
package com.pelberen.activity.xinwang;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class XinwangBankActivity_ViewBinding implements Unbinder {
  private XinwangBankActivity target;

  private View viewGetsms;

  private View viewNext;

  @UiThread
  public XinwangBankActivity_ViewBinding(XinwangBankActivity target) {
    // The decor view is the search root, so the content view must be set first;
    // XinwangBankActivity.initView calls setContentView before it binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XinwangBankActivity_ViewBinding(final XinwangBankActivity target, View source) {
    this.target = target;

    View view;
    // The change-mode views are bound in both modes, since initView only toggles the original-card
    // row's visibility and relabels titles.
    target.xinwangBankName = Utils.findRequiredViewAsType(source, R.id.xinwang_bank_name, "field 'xinwangBankName'", TextView.class);
    target.xinwangBankId = Utils.findRequiredViewAsType(source, R.id.xinwang_bank_id, "field 'xinwangBankId'", TextView.class);
    target.xinwangBankChangeOriginalNumber = Utils.findRequiredViewAsType(source, R.id.xinwang_bank_change_original_number, "field 'xinwangBankChangeOriginalNumber'", TextView.class);
    target.xinwangBankChangeOriginalLl = Utils.findRequiredViewAsType(source, R.id.xinwang_bank_change_original_ll, "field 'xinwangBankChangeOriginalLl'", LinearLayout.class);
    target.xinwangBankNumber = Utils.findRequiredViewAsType(source, R.id.xinwang_bank_number, "field 'xinwangBankNumber'", EditText.class);
    target.xinwangBankAddress = Utils.findRequiredViewAsType(source, R.id.xinwang_bank_address, "field 'xinwangBankAddress'", EditText.class);
    target.xinwangBankPhoneTitle = Utils.findRequiredViewAsType(source, R.id.xinwang_bank_phone_title, "field 'xinwangBankPhoneTitle'", TextView.class);
    target.xinwang_bank_number_title = Utils.findRequiredViewAsType(source, R.id.xinwang_bank_number_title, "field 'xinwang_bank_number_title'", TextView.class);
    target.xinwangBankPhone = Utils.findRequiredViewAsType(source, R.id.xinwang_bank_phone, "field 'xinwangBankPhone'", EditText.class);
    target.xinwangBankSms = Utils.findRequiredViewAsType(source, R.id.xinwang_bank_sms, "field 'xinwangBankSms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.xinwang_bank_getsms, "field 'xinwangBankGetsms' and method 'onViewClicked'");
    target.xinwangBankGetsms = Utils.castView(view, R.id.xinwang_bank_getsms, "field 'xinwangBankGetsms'", Button.class);
    viewGetsms = view;
    // The debouncing wrapper ignores taps that arrive in quick succession after one is handled, so
    // a double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_bank_next, "field 'xinwangBankNext' and method 'onViewClicked'");
    target.xinwangBankNext = Utils.castView(view, R.id.xinwang_bank_next, "field 'xinwangBankNext'", Button.class);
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
    XinwangBankActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xinwangBankName = null;
    target.xinwangBankId = null;
    target.xinwangBankChangeOriginalNumber = null;
    target.xinwangBankChangeOriginalLl = null;
    target.xinwangBankNumber = null;
    target.xinwangBankAddress = null;
    target.xinwangBankPhoneTitle = null;
    target.xinwang_bank_number_title = null;
    target.xinwangBankPhone = null;
    target.xinwangBankSms = null;
    target.xinwangBankGetsms = null;
    target.xinwangBankNext = null;

    // Listeners are removed through the kept views because the activity's button fields were
    // already nulled above.
    viewGetsms.setOnClickListener(null);
    viewGetsms = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
