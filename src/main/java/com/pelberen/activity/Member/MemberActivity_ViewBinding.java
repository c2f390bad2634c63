/*
 * Binds MemberActivity's annotated view fields to views found under a root view and wires
 * tv_myContract to onViewClicked through a debouncing click listener. The one-argument constructor
 * uses the window's decor view as that root. unbind clears every bound field and the listener; a
 * second call throws IllegalStateException because target is already null.
 */
package com.pelberen.activity.Member;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  private View contractView;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent or the view has the
    // wrong type.
    target.rlTitleBack = Utils.findRequiredViewAsType(source, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    target.llMyMemberList = Utils.findRequiredViewAsType(source, R.id.ll_my_member_list, "field 'llMyMemberList'", LinearLayout.class);
    target.tvMemberFreePolicy = Utils.findRequiredViewAsType(source, R.id.tv_member_free_policy, "field 'tvMemberFreePolicy'", TextView.class);
    target.llMemberNonePolicy = Utils.findRequiredViewAsType(source, R.id.ll_member_none_policy, "field 'llMemberNonePolicy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_myContract, "field 'tvMyContract' and method 'onViewClicked'");
    target.tvMyContract = Utils.castView(view, R.id.tv_myContract, "field 'tvMyContract'", TextView.class);
    // Kept so that unbind can remove the listener after the field itself has been cleared.
    contractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tv_weidaoqibaoriqi = Utils.findRequiredViewAsType(source, R.id.tv_weidaoqibaoriqi, "field 'tv_weidaoqibaoriqi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.llMyMemberList = null;
    target.tvMemberFreePolicy = null;
    target.llMemberNonePolicy = null;
    target.tvMyContract = null;
    target.tv_weidaoqibaoriqi = null;

    contractView.setOnClickListener(null);
    contractView = null;
  }
}
