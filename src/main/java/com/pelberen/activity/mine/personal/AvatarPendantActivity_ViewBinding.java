/*
 * ButterKnife binding for AvatarPendantActivity. The constructor finds four views by id, assigns
 * them to the activity's fields and connects the set button to onViewClicked through a debouncing
 * listener. unbind clears those fields and removes the listener. The one-argument constructor
 * binds against the window's decor view.
 */
package com.pelberen.activity.mine.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.CircleImageView;

public class AvatarPendantActivity_ViewBinding implements Unbinder {
  private AvatarPendantActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View setView;

  @UiThread
  public AvatarPendantActivity_ViewBinding(AvatarPendantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvatarPendantActivity_ViewBinding(final AvatarPendantActivity target, View source) {
    this.target = target;

    target.avatarPendantAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_pendant_avatar, "field 'avatarPendantAvatar'", CircleImageView.class);
    target.avatar_pendant_pendant = Utils.findRequiredViewAsType(source, R.id.avatar_pendant_pendant, "field 'avatar_pendant_pendant'", ImageView.class);
    target.avatarPendantRv = Utils.findRequiredViewAsType(source, R.id.avatar_pendant_rv, "field 'avatarPendantRv'", RecyclerView.class);
    View view;
    // The description names both the field and the method, so a missing view is reported against
    // both uses.
    view = Utils.findRequiredView(source, R.id.avatar_pendant_set, "field 'avatarPendantSet' and method 'onViewClicked'");
    target.avatarPendantSet = Utils.castView(view, R.id.avatar_pendant_set, "field 'avatarPendantSet'", TextView.class);
    setView = view;
    // DebouncingOnClickListener ignores further clicks until the previous click has been handled
    // on the main thread, so a burst of taps on the set button starts one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarPendantActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarPendantAvatar = null;
    target.avatar_pendant_pendant = null;
    target.avatarPendantRv = null;
    target.avatarPendantSet = null;

    // The listener is removed before setView is dropped, so the button no longer calls into the
    // released activity.
    setView.setOnClickListener(null);
    setView = null;
  }
}
