/*
 * Binds the views and click handlers that PunchCardRewardDetailActivity needs, using the
 * Butterknife runtime helpers, and undoes that binding on unbind. The constructor looks up ten
 * views by id and stores them in the activity's fields. It also attaches debounced click listeners
 * to six views, and every listener forwards to the activity's onViewClicked. The binding keeps its
 * own references to those six views so that unbind can detach their listeners. unbind may run only
 * once per binding.
 */
package com.pelberen.activity.mine.punchcard;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.ListView4ScrollView;

public class PunchCardRewardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null to detect that it has already run.
   */
  private PunchCardRewardDetailActivity target;

  /**
   * This field and the five view fields below exist only so that unbind can remove the click
   * listeners. Only the load-error button is also exposed to the activity as a field.
   */
  private View loadErrorBtView;

  private View privilegeQuestionView;

  private View titleBackView;

  private View titleInstructionsView;

  private View goHomeView;

  private View goServiceView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window, not
   * only the content layout.
   */
  @UiThread
  public PunchCardRewardDetailActivity_ViewBinding(PunchCardRewardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunchCardRewardDetailActivity_ViewBinding(final PunchCardRewardDetailActivity target,
      View source) {
    // The target is stored before any lookup. If a required view is missing, the constructor
    // throws partway through and the binding object is never returned.
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // text names the field in that error message.
    target.privilegePrice = Utils.findRequiredViewAsType(source, R.id.privilege_price, "field 'privilegePrice'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_reward_detaill, "field 'mRecyclerView'", ListView4ScrollView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.applyTvBackTitleName = Utils.findRequiredViewAsType(source, R.id.apply_tv_back_title_name, "field 'applyTvBackTitleName'", TextView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    target.loadErrorIcon = Utils.findRequiredViewAsType(source, R.id.load_error_icon, "field 'loadErrorIcon'", ImageView.class);
    target.loadErrorTv = Utils.findRequiredViewAsType(source, R.id.load_error_tv, "field 'loadErrorTv'", TextView.class);
    // The lookup and the cast are separate steps here because the same view serves as both the
    // loadErrorBt field and a click source.
    view = Utils.findRequiredView(source, R.id.load_error_bt, "field 'loadErrorBt' and method 'onViewClicked'");
    target.loadErrorBt = Utils.castView(view, R.id.load_error_bt, "field 'loadErrorBt'", TextView.class);
    loadErrorBtView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After a click,
    // further clicks on any of the six views are dropped until the main thread handles a queued
    // re-enable, so a double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.loadErrorLl = Utils.findRequiredViewAsType(source, R.id.load_error_ll, "field 'loadErrorLl'", LinearLayout.class);
    target.punchcardRewardActionLl = Utils.findRequiredViewAsType(source, R.id.punchcard_reward_action_ll, "field 'punchcardRewardActionLl'", LinearLayout.class);
    // From here on, the views get only a click handler and no activity field.
    view = Utils.findRequiredView(source, R.id.privilege_question, "method 'onViewClicked'");
    privilegeQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_rl_title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_rl_title_instructions, "method 'onViewClicked'");
    titleInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.punchcard_reward_action_gohome, "method 'onViewClicked'");
    goHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.punchcard_reward_action_goservice, "method 'onViewClicked'");
    goServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchCardRewardDetailActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means that any later call hits the check above.
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so they can be released
    // along with the layout.
    target.privilegePrice = null;
    target.mRecyclerView = null;
    target.mScrollView = null;
    target.applyTvBackTitleName = null;
    target.titleBarLayout = null;
    target.loadErrorIcon = null;
    target.loadErrorTv = null;
    target.loadErrorBt = null;
    target.loadErrorLl = null;
    target.punchcardRewardActionLl = null;

    // Each anonymous listener captures the activity, so removing it breaks the link from the view
    // back to the activity.
    loadErrorBtView.setOnClickListener(null);
    loadErrorBtView = null;
    privilegeQuestionView.setOnClickListener(null);
    privilegeQuestionView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleInstructionsView.setOnClickListener(null);
    titleInstructionsView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;
    goServiceView.setOnClickListener(null);
    goServiceView = null;
  }
}
