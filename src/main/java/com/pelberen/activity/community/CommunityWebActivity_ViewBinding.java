/*
 * Binds the views of a CommunityWebActivity layout into that activity's fields and later clears
 * them. The constructor looks up each view by resource id under a root view, casts it to the
 * field's type and stores it directly in the target's field. unbind() drops the link to the target
 * and sets every one of those fields back to null. An instance can bind only once: a second
 * unbind() throws, because the target reference is cleared on the first call.
 */
package com.pelberen.activity.community;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class CommunityWebActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(). It is null afterwards, and unbind() treats that as
   * "already cleared".
   */
  private CommunityWebActivity target;

  @UiThread
  public CommunityWebActivity_ViewBinding(CommunityWebActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content is
    // reachable. The content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityWebActivity_ViewBinding(CommunityWebActivity target, View source) {
    // Stored first so that unbind() can reach the same activity later.
    this.target = target;

    // Each lookup is required: if the id is missing or the view has a different type, Butter Knife
    // throws an exception whose message uses the quoted field description. Binding then stops
    // partway through.
    target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
    target.titleBarBackRightTextRlMenu = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_rl_menu, "field 'titleBarBackRightTextRlMenu'", RelativeLayout.class);
    target.titleBar_back_rightText_rl_icon = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_rl_icon, "field 'titleBar_back_rightText_rl_icon'", ImageView.class);
    target.titleBarBackRightTextRlLeftBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack'", RelativeLayout.class);
    target.communityDetailComments = Utils.findRequiredViewAsType(source, R.id.community_detail_comments, "field 'communityDetailComments'", RecyclerView.class);
    target.communityDetailToComment = Utils.findRequiredViewAsType(source, R.id.community_detail_to_comment, "field 'communityDetailToComment'", TextView.class);
    target.communityDetailUnzanIcon = Utils.findRequiredViewAsType(source, R.id.community_detail_unzan_icon, "field 'communityDetailUnzanIcon'", ImageView.class);
    target.communityDetailUnzanNum = Utils.findRequiredViewAsType(source, R.id.community_detail_unzan_num, "field 'communityDetailUnzanNum'", TextView.class);
    target.communityDetailUncollectIcon = Utils.findRequiredViewAsType(source, R.id.community_detail_uncollect_icon, "field 'communityDetailUncollectIcon'", ImageView.class);
    target.communityDetailUncollectNum = Utils.findRequiredViewAsType(source, R.id.community_detail_uncollect_num, "field 'communityDetailUncollectNum'", TextView.class);
    target.communityDetailUnzanLl = Utils.findRequiredViewAsType(source, R.id.community_detail_unzan_ll, "field 'communityDetailUnzanLl'", RelativeLayout.class);
    target.communityDetailUncollectLl = Utils.findRequiredViewAsType(source, R.id.community_detail_uncollect_ll, "field 'communityDetailUncollectLl'", RelativeLayout.class);
    target.detailCommentsWriteEt = Utils.findRequiredViewAsType(source, R.id.detail_comments_write_et, "field 'detailCommentsWriteEt'", EditText.class);
    target.detailCommentsWriteEmoji = Utils.findRequiredViewAsType(source, R.id.detail_comments_write_emoji, "field 'detailCommentsWriteEmoji'", ImageView.class);
    target.detailCommentsWriteSend = Utils.findRequiredViewAsType(source, R.id.detail_comments_write_send, "field 'detailCommentsWriteSend'", TextView.class);
    target.emojiGrid = Utils.findRequiredViewAsType(source, R.id.emoji_grid, "field 'emojiGrid'", GridView.class);
    target.emojiLl = Utils.findRequiredViewAsType(source, R.id.emoji_ll, "field 'emojiLl'", LinearLayout.class);
    target.detailCommentsWriteLl = Utils.findRequiredViewAsType(source, R.id.detail_comments_write_ll, "field 'detailCommentsWriteLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local so the field can be nulled before the activity's fields are
    // cleared.
    CommunityWebActivity target = this.target;
    // A second unbind() call, or a call after a failed clear, ends here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind() on this binder throw, even though the views
    // themselves are released only below.
    this.target = null;

    // Nulling each field stops the activity from holding views after unbind. Any later use of
    // these fields in the activity gets null.
    target.titleBarBackRightTextTvCenterText = null;
    target.titleBarBackRightTextRlMenu = null;
    target.titleBar_back_rightText_rl_icon = null;
    target.titleBarBackRightTextRlLeftBack = null;
    target.communityDetailComments = null;
    target.communityDetailToComment = null;
    target.communityDetailUnzanIcon = null;
    target.communityDetailUnzanNum = null;
    target.communityDetailUncollectIcon = null;
    target.communityDetailUncollectNum = null;
    target.communityDetailUnzanLl = null;
    target.communityDetailUncollectLl = null;
    target.detailCommentsWriteEt = null;
    target.detailCommentsWriteEmoji = null;
    target.detailCommentsWriteSend = null;
    target.emojiGrid = null;
    target.emojiLl = null;
    target.detailCommentsWriteLl = null;
  }
}
