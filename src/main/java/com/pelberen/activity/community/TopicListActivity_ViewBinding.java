/*
 * Finds each view the topic list activity needs inside a root view, stores them in the activity's
 * fields, and sends clicks on the "more" and "release" views to the activity's onViewClicked. The
 * constructor runs on the UI thread after the activity's layout is set. unbind clears those fields
 * and both listeners, and works only once, because a second call finds the activity reference
 * already null and throws.
 */
package com.pelberen.activity.community;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.ScrollableLayout;

public class TopicListActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it becomes null in unbind, which is how a
   * repeated unbind is detected.
   */
  private TopicListActivity activity;
  /**
   * Held apart from the activity's field so unbind can still detach this view's click listener
   * after the activity fields are nulled.
   */
  private View moreView;
  private View releaseView;

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity activity) {
    // The window's decor view is used as the root, so the lookups cover the whole content the
    // activity has set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity activity, View view) {
    this.activity = activity;
    // findRequiredViewAsType throws, with the quoted field name in its message, if the id is
    // absent or the view has another type.
    activity.slidingTab = Utils.findRequiredViewAsType(view, R.id.slidingTab, "field 'slidingTab'", TabLayout.class);
    activity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    activity.communityTopicAvatar = Utils.findRequiredViewAsType(view, R.id.community_topic_avatar, "field 'communityTopicAvatar'", ImageView.class);
    activity.communityTopicTitle = Utils.findRequiredViewAsType(view, R.id.community_topic_title, "field 'communityTopicTitle'", TextView.class);
    activity.communityTopicContext = Utils.findRequiredViewAsType(view, R.id.community_topic_context, "field 'communityTopicContext'", WebView.class);
    // One lookup feeds both the field and the click listener, so the description names both of
    // them.
    View moreButton = Utils.findRequiredView(view, R.id.community_topic_more, "field 'communityTopicMore' and method 'onViewClicked'");
    activity.communityTopicMore = Utils.castView(moreButton, R.id.community_topic_more, "field 'communityTopicMore'", TextView.class);
    moreView = moreButton;
    // The debouncing listener guards against rapid repeated clicks before it hands the click to
    // the activity.
    moreButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.communityTopicNum = Utils.findRequiredViewAsType(view, R.id.community_topic_num, "field 'communityTopicNum'", TextView.class);
    activity.scrollableLayout = Utils.findRequiredViewAsType(view, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    activity.head_ll = Utils.findRequiredViewAsType(view, R.id.head_ll, "field 'head_ll'", LinearLayout.class);
    View releaseButton = Utils.findRequiredView(view, R.id.community_topic_release, "field 'community_topic_release' and method 'onViewClicked'");
    activity.community_topic_release = Utils.castView(releaseButton, R.id.community_topic_release, "field 'community_topic_release'", TextView.class);
    releaseView = releaseButton;
    // Both clickable views share one handler, so the activity tells them apart by the view passed
    // in.
    releaseButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a second unbind throws instead of running the clearing steps again.
    this.activity = null;

    activity.slidingTab = null;
    activity.viewPager = null;
    activity.communityTopicAvatar = null;
    activity.communityTopicTitle = null;
    activity.communityTopicContext = null;
    activity.communityTopicMore = null;
    activity.communityTopicNum = null;
    activity.scrollableLayout = null;
    activity.head_ll = null;
    activity.community_topic_release = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, which hold the
    // activity.
    moreView.setOnClickListener(null);
    moreView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
  }
}
