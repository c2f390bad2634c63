/*
 * Looks up the three bound views of PersonGroupActivity by id and stores them in its fields,
 * failing if any is missing, and unbind clears them again.
 */
package com.pelberen.activity.community;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class PersonGroupActivity_ViewBinding implements Unbinder {
  private PersonGroupActivity target;

  @UiThread
  public PersonGroupActivity_ViewBinding(PersonGroupActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonGroupActivity_ViewBinding(PersonGroupActivity target, View source) {
    this.target = target;

    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    target.communityPersonGroupPostlist = Utils.findRequiredViewAsType(source, R.id.community_person_group_postlist, "field 'communityPersonGroupPostlist'", RecyclerView.class);
    target.rlTitleBack = Utils.findRequiredViewAsType(source, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PersonGroupActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBackTitleName = null;
    target.communityPersonGroupPostlist = null;
    target.rlTitleBack = null;
  }
}
