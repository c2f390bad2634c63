/*
 * Connects the views of UploadIdentityActivity's layout to the activity and routes taps on three
 * of them to the activity's single onViewClicked handler. The constructor looks up a tip text, two
 * image views and a third clickable view. It assigns the first three to the activity's fields and
 * wraps each click in a debouncing listener. The clickable views are also kept here so unbind can
 * later detach their listeners; unbind may run only once, and afterwards the activity's bound
 * fields are null.
 */
package com.pelberen.activity.xinwang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class UploadIdentityActivity_ViewBinding implements Unbinder {
  private UploadIdentityActivity target;

  private View viewZheng;

  private View viewFan;

  private View viewIdentity;

  @UiThread
  public UploadIdentityActivity_ViewBinding(UploadIdentityActivity target) {
    // With no explicit root, lookups start from the window's decor view, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadIdentityActivity_ViewBinding(final UploadIdentityActivity target, View source) {
    this.target = target;

    View view;
    target.xinwangUploadIdentityTip = Utils.findRequiredViewAsType(source, R.id.xinwang_upload_identity_tip, "field 'xinwangUploadIdentityTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xinwang_upload_identity_zheng, "field 'xinwangUploadIdentityZheng' and method 'onViewClicked'");
    target.xinwangUploadIdentityZheng = Utils.castView(view, R.id.xinwang_upload_identity_zheng, "field 'xinwangUploadIdentityZheng'", ImageView.class);
    viewZheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_upload_identity_fan, "field 'xinwangUploadIdentityFan' and method 'onViewClicked'");
    target.xinwangUploadIdentityFan = Utils.castView(view, R.id.xinwang_upload_identity_fan, "field 'xinwangUploadIdentityFan'", ImageView.class);
    viewFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view has no field on the activity; it is held only in viewIdentity so its listener can
    // be removed in unbind.
    view = Utils.findRequiredView(source, R.id.xinwang_upload_identity, "method 'onViewClicked'");
    viewIdentity = view;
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
    UploadIdentityActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xinwangUploadIdentityTip = null;
    target.xinwangUploadIdentityZheng = null;
    target.xinwangUploadIdentityFan = null;

    viewZheng.setOnClickListener(null);
    viewZheng = null;
    viewFan.setOnClickListener(null);
    viewFan = null;
    viewIdentity.setOnClickListener(null);
    viewIdentity = null;
  }
}
