/*
 * Connects the seven annotated fields of PerfectInfoActivity to their views by id and sets them
 * back to null in unbind. No click listeners are attached here, because the activity registers its
 * own.
 */
package com.pelberen.activity.mine.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.CircleImageView;
import com.pelberen.view.LimitEditText;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
  private PerfectInfoActivity target;

  @UiThread
  public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target) {
    // With no root given, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in the error.
    target.personalInfoIvHead = Utils.findRequiredViewAsType(source, R.id.personal_info_iv_head, "field 'personalInfoIvHead'", CircleImageView.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_name, "field 'edt_name'", LimitEditText.class);
    target.tv_certificate_type = Utils.findRequiredViewAsType(source, R.id.personal_info_tv_certificate_type, "field 'tv_certificate_type'", TextView.class);
    target.tv_back_title_name = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tv_back_title_name'", TextView.class);
    target.edt_certificate_number = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_certificate_number, "field 'edt_certificate_number'", EditText.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_email, "field 'edt_email'", EditText.class);
    target.edt_nickname = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_nickname, "field 'edt_nickname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInfoActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalInfoIvHead = null;
    target.edt_name = null;
    target.tv_certificate_type = null;
    target.tv_back_title_name = null;
    target.edt_certificate_number = null;
    target.edt_email = null;
    target.edt_nickname = null;
  }
}
