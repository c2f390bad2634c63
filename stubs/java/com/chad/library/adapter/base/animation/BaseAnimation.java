// Stand-in for BaseRecyclerViewAdapterHelper 2.x animation.BaseAnimation (not served): the animators an
// adapter runs on an item view the first time it is shown (openLoadAnimation).
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
