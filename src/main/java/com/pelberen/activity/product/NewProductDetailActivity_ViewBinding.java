/*
 * Looks up the product detail screen's views by resource id, stores them in fields of
 * NewProductDetailActivity, and attaches click handlers for thirteen of them. The constructor does
 * all lookups and wiring at once, and unbind undoes them. Every click handler calls the activity's
 * single onViewClicked method with the clicked view, so the activity can tell the sources apart
 * only through that view. The binding keeps a reference to each clickable view so that unbind can
 * detach the listeners later. After unbind the object cannot be used again.
 */
package com.pelberen.activity.product;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.ObservableScrollView;
import com.mcxtzhang.nestlistview.NestFullListView;

/**
 * Implements Unbinder so the owner can keep this object and call unbind when the views go away,
 * for example in onDestroy.
 */
public class NewProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind. Clearing it is what makes a second unbind
   * call fail.
   */
  private NewProductDetailActivity target;

  /**
   * The views that have click listeners are stored here rather than read back from the activity.
   * Six of them (back, share, note, must-know, service, submit) have no activity field, so this is
   * the only way to reach them when removing listeners.
   */
  private View suspensionTopQuestionView;

  private View suspensionCenterQuestionView;

  private View suspensionTopDescView;

  private View suspensionCenterDescView;

  private View suspensionTopCompensateView;

  private View suspensionCenterCompensateView;

  private View collectView;

  private View backView;

  private View shareView;

  private View serviceView;

  private View bgbNoteView;

  private View mustKnowView;

  private View submitView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. Otherwise every required lookup fails.
   */
  @UiThread
  public NewProductDetailActivity_ViewBinding(NewProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Each id below must be present under source with the stated type,
   * or construction throws and stops partway through.
   */
  @UiThread
  public NewProductDetailActivity_ViewBinding(final NewProductDetailActivity target,
      View source) {
    // Stored first so that unbind can find the target even though all other work happens later in
    // this constructor.
    this.target = target;

    // Reused for every clickable view. Each block reads it, stores it in its own field, and then
    // moves on.
    View view;
    // A required lookup throws if the id is absent. The quoted text names the field so the error
    // shows which binding failed. The activity fields are assigned directly, so they cannot be
    // private.
    target.rlTitleTv = Utils.findRequiredViewAsType(source, R.id.rl_title_tv, "field 'rlTitleTv'", TextView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    target.newDetailThumb = Utils.findRequiredViewAsType(source, R.id.new_detail_thumb, "field 'newDetailThumb'", ImageView.class);
    target.new_detail_thumb_desc = Utils.findRequiredViewAsType(source, R.id.new_detail_thumb_desc, "field 'new_detail_thumb_desc'", ImageView.class);
    // The five NestFullListView fields are only looked up here. Filling them with data is left to
    // the activity.
    target.new_detail_insurance_list = Utils.findRequiredViewAsType(source, R.id.new_detail_insurance_list, "field 'new_detail_insurance_list'", NestFullListView.class);
    target.new_detail_price_list = Utils.findRequiredViewAsType(source, R.id.new_detail_price_list, "field 'new_detail_price_list'", NestFullListView.class);
    target.compensate_list = Utils.findRequiredViewAsType(source, R.id.compensate_list, "field 'compensate_list'", NestFullListView.class);
    target.demo_list = Utils.findRequiredViewAsType(source, R.id.demo_list, "field 'demo_list'", NestFullListView.class);
    target.question_list = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'question_list'", NestFullListView.class);
    target.newDetailComapany = Utils.findRequiredViewAsType(source, R.id.new_detail_comapany, "field 'newDetailComapany'", TextView.class);
    target.newDetailAge = Utils.findRequiredViewAsType(source, R.id.new_detail_age, "field 'newDetailAge'", TextView.class);
    target.newDetailDate = Utils.findRequiredViewAsType(source, R.id.new_detail_date, "field 'newDetailDate'", TextView.class);
    // The suspension containers, height sections and scroll view are bound without listeners. The
    // activity can use them as plain references, for example to measure or scroll.
    target.new_detail_suspension_center = Utils.findRequiredViewAsType(source, R.id.new_detail_suspension_center, "field 'new_detail_suspension_center'", LinearLayout.class);
    target.new_detail_suspension_top = Utils.findRequiredViewAsType(source, R.id.new_detail_suspension_top, "field 'new_detail_suspension_top'", LinearLayout.class);
    target.new_detail_height_content = Utils.findRequiredViewAsType(source, R.id.new_detail_height_content, "field 'new_detail_height_content'", LinearLayout.class);
    target.height_compensate = Utils.findRequiredViewAsType(source, R.id.height_compensate, "field 'height_compensate'", LinearLayout.class);
    target.height_question = Utils.findRequiredViewAsType(source, R.id.height_question, "field 'height_question'", LinearLayout.class);
    target.mObservableScrollView = Utils.findRequiredViewAsType(source, R.id.mObservableScrollView, "field 'mObservableScrollView'", ObservableScrollView.class);
    // Unlike findRequiredViewAsType, this step finds the view without a type check. That keeps the
    // untyped View for listener work while castView below checks the type for the activity field.
    view = Utils.findRequiredView(source, R.id.new_detail_suspension_top_question, "field 'new_detail_suspension_top_question' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView, so a layout change to another widget
    // type fails here rather than later in the activity.
    target.new_detail_suspension_top_question = Utils.castView(view, R.id.new_detail_suspension_top_question, "field 'new_detail_suspension_top_question'", TextView.class);
    suspensionTopQuestionView = view;
    // A debouncing listener drops repeated clicks that arrive before it re-enables itself. This
    // keeps a fast double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter. While the view holds this
        // listener, it keeps the activity reachable, which is why unbind removes every listener.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_detail_suspension_center_question, "field 'new_detail_suspension_center_question' and method 'onViewClicked'");
    target.new_detail_suspension_center_question = Utils.castView(view, R.id.new_detail_suspension_center_question, "field 'new_detail_suspension_center_question'", TextView.class);
    suspensionCenterQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_detail_suspension_top_desc, "field 'new_detail_suspension_top_desc' and method 'onViewClicked'");
    target.new_detail_suspension_top_desc = Utils.castView(view, R.id.new_detail_suspension_top_desc, "field 'new_detail_suspension_top_desc'", TextView.class);
    suspensionTopDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name in the message and assignment is getNew_detail_suspension_center_desc, while
    // the id is new_detail_suspension_center_desc. The two must stay in step with the activity's
    // declared field.
    view = Utils.findRequiredView(source, R.id.new_detail_suspension_center_desc, "field 'getNew_detail_suspension_center_desc' and method 'onViewClicked'");
    target.getNew_detail_suspension_center_desc = Utils.castView(view, R.id.new_detail_suspension_center_desc, "field 'getNew_detail_suspension_center_desc'", TextView.class);
    suspensionCenterDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_detail_suspension_top_compensate, "field 'new_detail_suspension_top_compensate' and method 'onViewClicked'");
    target.new_detail_suspension_top_compensate = Utils.castView(view, R.id.new_detail_suspension_top_compensate, "field 'new_detail_suspension_top_compensate'", TextView.class);
    suspensionTopCompensateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_detail_suspension_center_compensate, "field 'new_detail_suspension_center_compensate' and method 'onViewClicked'");
    target.new_detail_suspension_center_compensate = Utils.castView(view, R.id.new_detail_suspension_center_compensate, "field 'new_detail_suspension_center_compensate'", TextView.class);
    suspensionCenterCompensateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The price and demo text views are display-only and get no listeners.
    target.new_detail_price = Utils.findRequiredViewAsType(source, R.id.new_detail_price, "field 'new_detail_price'", TextView.class);
    target.demo_name = Utils.findRequiredViewAsType(source, R.id.demo_name, "field 'demo_name'", TextView.class);
    target.demo_time = Utils.findRequiredViewAsType(source, R.id.demo_time, "field 'demo_time'", TextView.class);
    target.demo_reason = Utils.findRequiredViewAsType(source, R.id.demo_reason, "field 'demo_reason'", TextView.class);
    target.demo_result = Utils.findRequiredViewAsType(source, R.id.demo_result, "field 'demo_result'", TextView.class);
    // This is the last view that is both stored in an activity field and given a listener. The
    // ones after it only get a listener.
    view = Utils.findRequiredView(source, R.id.rl_title_right_collect, "field 'rl_title_right_collect' and method 'onViewClicked'");
    target.rl_title_right_collect = Utils.castView(view, R.id.rl_title_right_collect, "field 'rl_title_right_collect'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, because no activity field holds this view. It still
    // must exist in the layout, or the lookup throws.
    view = Utils.findRequiredView(source, R.id.rl_title_left_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_title_right_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bgb_note, "method 'onViewClicked'");
    bgbNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.must_know, "method 'onViewClicked'");
    mustKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_title_right_service, "method 'onViewClicked'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Wiring the submit view finishes construction. All thirteen clickable views now route to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, so that the fields
   * and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the clearing below still
    // reaches the activity.
    NewProductDetailActivity target = this.target;
    // A second call, or a call after a failed constructor that stored a target, throws here
    // instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the other work, so even if a later step throws, the binding is
    // already marked as released.
    this.target = null;

    // All thirty activity fields assigned in the constructor are reset, so the activity keeps no
    // stale view references after its views are gone.
    target.rlTitleTv = null;
    target.titleBarLayout = null;
    target.newDetailThumb = null;
    target.new_detail_thumb_desc = null;
    target.new_detail_insurance_list = null;
    target.new_detail_price_list = null;
    target.compensate_list = null;
    target.demo_list = null;
    target.question_list = null;
    target.newDetailComapany = null;
    target.newDetailAge = null;
    target.newDetailDate = null;
    target.new_detail_suspension_center = null;
    target.new_detail_suspension_top = null;
    target.new_detail_height_content = null;
    target.height_compensate = null;
    target.height_question = null;
    target.mObservableScrollView = null;
    target.new_detail_suspension_top_question = null;
    target.new_detail_suspension_center_question = null;
    target.new_detail_suspension_top_desc = null;
    target.getNew_detail_suspension_center_desc = null;
    target.new_detail_suspension_top_compensate = null;
    target.new_detail_suspension_center_compensate = null;
    target.new_detail_price = null;
    target.demo_name = null;
    target.demo_time = null;
    target.demo_reason = null;
    target.demo_result = null;
    target.rl_title_right_collect = null;

    // Removing each listener drops the captured target reference held by the view. Nulling the
    // field then releases the view itself. The two steps are repeated for all thirteen views.
    suspensionTopQuestionView.setOnClickListener(null);
    suspensionTopQuestionView = null;
    suspensionCenterQuestionView.setOnClickListener(null);
    suspensionCenterQuestionView = null;
    suspensionTopDescView.setOnClickListener(null);
    suspensionTopDescView = null;
    suspensionCenterDescView.setOnClickListener(null);
    suspensionCenterDescView = null;
    suspensionTopCompensateView.setOnClickListener(null);
    suspensionTopCompensateView = null;
    suspensionCenterCompensateView.setOnClickListener(null);
    suspensionCenterCompensateView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    bgbNoteView.setOnClickListener(null);
    bgbNoteView = null;
    mustKnowView.setOnClickListener(null);
    mustKnowView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    // The submit view is the last of the thirteen clickable views. After this, the binding holds
    // no views and no target.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
