/*
 * Wires IdentityPreviewActivity's annotated view fields and its click handler to the views of its
 * layout, and is the binding ButterKnife.bind uses for that activity. The constructor looks up
 * each view by id, fails if one is missing or of another type, and attaches a debouncing listener
 * to the job row, upload button and industry row, each forwarding to onViewClicked. Those three
 * views are kept so unbind can detach their listeners. unbind clears the activity's fields and
 * works only once.
 */
package com.pelberen.activity.xinwang;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class IdentityPreviewActivity_ViewBinding implements Unbinder {
  private IdentityPreviewActivity target;

  private View viewJobLl;
  private View viewUpload;
  private View viewIndustryLl;

  @UiThread
  public IdentityPreviewActivity_ViewBinding(IdentityPreviewActivity target) {
    // The window's decor view is used as the root, so the lookups search the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityPreviewActivity_ViewBinding(final IdentityPreviewActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when a view is missing or has the
    // wrong type.
    target.xinwangIdentitypreviewName = Utils.findRequiredViewAsType(source, R.id.xinwang_identitypreview_name, "field 'xinwangIdentitypreviewName'", EditText.class);
    target.xinwangIdentitypreviewId = Utils.findRequiredViewAsType(source, R.id.xinwang_identitypreview_id, "field 'xinwangIdentitypreviewId'", EditText.class);
    target.xinwangIdentitypreviewAddress = Utils.findRequiredViewAsType(source, R.id.xinwang_identitypreview_address, "field 'xinwangIdentitypreviewAddress'", EditText.class);
    target.xinwangIdentitypreviewDate = Utils.findRequiredViewAsType(source, R.id.xinwang_identitypreview_date, "field 'xinwangIdentitypreviewDate'", TextView.class);
    target.xinwangIdentitypreviewJobTv = Utils.findRequiredViewAsType(source, R.id.xinwang_identitypreview_job_tv, "field 'xinwangIdentitypreviewJobTv'", TextView.class);
    target.xinwang_identitypreview_industry_tv = Utils.findRequiredViewAsType(source, R.id.xinwang_identitypreview_industry_tv, "field 'xinwang_identitypreview_industry_tv'", TextView.class);
    target.xinwang_identitypreview_phone = Utils.findRequiredViewAsType(source, R.id.xinwang_identitypreview_phone, "field 'xinwang_identitypreview_phone'", EditText.class);
    target.xinwang_identitypreview_phone_title = Utils.findRequiredViewAsType(source, R.id.xinwang_identitypreview_phone_title, "field 'xinwang_identitypreview_phone_title'", TextView.class);
    // The shared local is reused for each clickable view, and each one is also kept in its own
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.xinwang_identitypreview_job_ll, "method 'onViewClicked'");
    viewJobLl = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap on upload calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_identitypreview_upload, "method 'onViewClicked'");
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_identitypreview_industry_ll, "method 'onViewClicked'");
    viewIndustryLl = view;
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
    IdentityPreviewActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xinwangIdentitypreviewName = null;
    target.xinwangIdentitypreviewId = null;
    target.xinwangIdentitypreviewAddress = null;
    target.xinwangIdentitypreviewDate = null;
    target.xinwangIdentitypreviewJobTv = null;
    target.xinwang_identitypreview_industry_tv = null;
    target.xinwang_identitypreview_phone = null;
    target.xinwang_identitypreview_phone_title = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // into the activity.
    viewJobLl.setOnClickListener(null);
    viewJobLl = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewIndustryLl.setOnClickListener(null);
    viewIndustryLl = null;
  }
}
