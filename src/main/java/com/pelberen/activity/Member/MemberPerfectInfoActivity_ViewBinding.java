/*
 * Binds the four form views of MemberPerfectInfoActivity by id and clears them on unbind. Each
 * lookup throws if its view is missing or has another type, so the layout must contain all four.
 */
package com.pelberen.activity.Member;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.LimitEditText;

public class MemberPerfectInfoActivity_ViewBinding implements Unbinder {
  private MemberPerfectInfoActivity target;

  @UiThread
  public MemberPerfectInfoActivity_ViewBinding(MemberPerfectInfoActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberPerfectInfoActivity_ViewBinding(MemberPerfectInfoActivity target, View source) {
    this.target = target;

    target.edt_name = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_name, "field 'edt_name'", LimitEditText.class);
    target.tv_certificate_type = Utils.findRequiredViewAsType(source, R.id.personal_info_tv_certificate_type, "field 'tv_certificate_type'", TextView.class);
    target.edt_certificate_number = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_certificate_number, "field 'edt_certificate_number'", EditText.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_email, "field 'edt_email'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberPerfectInfoActivity target = this.target;
    // A second unbind throws instead of clearing twice. Because target is nulled first, any later
    // call detects it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.tv_certificate_type = null;
    target.edt_certificate_number = null;
    target.edt_email = null;
  }
}
