/*
 * Binds CommunityReleaseActivity's view fields and routes four clickable views to its
 * onViewClicked; unbind undoes both. The title bar's right-hand text is both a field and a click
 * source, so it is found once, checked as a TextView and also kept for its listener. The back
 * area, emoji button and picture button are kept only as listener holders. unbind nulls the
 * activity's fields first, then detaches each listener and drops the stored views.
 */
package com.pelberen.activity.community;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.richtext.RichTextEditor;

public class CommunityReleaseActivity_ViewBinding implements Unbinder {
  private CommunityReleaseActivity target;

  /**
   * The four view fields exist only so unbind can detach the same listeners it attached.
   */
  private View rightTextView;

  private View leftBackView;

  private View emojiView;

  private View pictureView;

  @UiThread
  public CommunityReleaseActivity_ViewBinding(CommunityReleaseActivity target) {
    // The decor view is the root, so this constructor needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityReleaseActivity_ViewBinding(final CommunityReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
    // The error text names both the field and the method, because this one view serves both.
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_tv_rightText, "field 'titleBar_back_rightText_tv_rightText' and method 'onViewClicked'");
    // castView checks the view already found, rather than searching the layout a second time.
    target.titleBar_back_rightText_tv_rightText = Utils.castView(view, R.id.titleBar_back_rightText_tv_rightText, "field 'titleBar_back_rightText_tv_rightText'", TextView.class);
    rightTextView = view;
    // Each listener captures the final target parameter, so while a listener stays attached it
    // keeps the activity reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.communityReleaseTitle = Utils.findRequiredViewAsType(source, R.id.community_release_title, "field 'communityReleaseTitle'", EditText.class);
    // The body editor must be a RichTextEditor in the layout, or this lookup throws.
    target.et_new_content = Utils.findRequiredViewAsType(source, R.id.community_release_content, "field 'et_new_content'", RichTextEditor.class);
    target.emoji_grid = Utils.findRequiredViewAsType(source, R.id.emoji_grid, "field 'emoji_grid'", GridView.class);
    target.emoji_ll = Utils.findRequiredViewAsType(source, R.id.emoji_ll, "field 'emoji_ll'", LinearLayout.class);
    // The back, emoji and picture views have no activity field; only their click is bound.
    view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "method 'onViewClicked'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_release_emojy, "method 'onViewClicked'");
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_release_pictrue, "method 'onViewClicked'");
    pictureView = view;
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
    // The local copy lets the fields be cleared after the member reference has been nulled, which
    // makes a second call throw.
    CommunityReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarBackRightTextTvCenterText = null;
    target.titleBar_back_rightText_tv_rightText = null;
    target.communityReleaseTitle = null;
    target.et_new_content = null;
    target.emoji_grid = null;
    target.emoji_ll = null;

    // Detaching the listeners releases the target they captured; nulling the fields releases the
    // views themselves.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    pictureView.setOnClickListener(null);
    pictureView = null;
  }
}
