/*
 * Connects the activity's layout to its fields and sends the clicks of nine views to one method.
 * The constructor looks up each view by id under a root view, casts it to its field's type and
 * assigns it. Each clickable view is also kept in a view field here and gets a listener that calls
 * onViewClicked. unbind undoes this: it clears the target, nulls the activity's fields and then
 * detaches the nine listeners. Binding must happen before the activity reads any bound field.
 * unbind may run only once.
 */
package com.pelberen.activity.Member.gift;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

/**
 * Binds the activity's views and click handlers. Every view is required, so an id missing from the
 * layout makes binding throw at that view.
 */
public class GiftBaiGeBaoMemberActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. The constructor sets it, and unbind nulls it, so null
   * here means the bindings are already cleared.
   */
  private GiftBaiGeBaoMemberActivity target;

  /**
   * Click targets are kept so unbind can detach their listeners.
   */
  private View viewTitleBack;

  private View viewAddRevicer;

  private View viewGiftOne;

  private View viewGiftTwo;

  private View viewGiftThree;

  private View viewGiftFour;

  private View viewChooseTime;

  private View viewNext;

  private View viewGiftRule;

  /**
   * Both constructors touch views, so they must run on the main thread like any other Android view
   * access.
   */
  @UiThread
  public GiftBaiGeBaoMemberActivity_ViewBinding(GiftBaiGeBaoMemberActivity target) {
    // Uses the window's decor view as the root. The content view must already be set, which is why
    // initView calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Any view that is not under it fails the required
   * lookup.
   */
  @UiThread
  public GiftBaiGeBaoMemberActivity_ViewBinding(final GiftBaiGeBaoMemberActivity target,
      View source) {
    // The fields are assigned directly from this class, so the activity's bound fields cannot be
    // private.
    this.target = target;

    // Reused for each clickable view: it holds the found view while it is cast, stored in its view
    // field and given a listener.
    View view;
    // The description string is used in the error message when the id is missing. It names both
    // the field and the click method.
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    // castView checks the found view against the field's class, so a layout that uses another
    // widget type for this id fails at bind time.
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    viewTitleBack = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. A quick double tap on btn_next therefore submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view to the same onViewClicked, which picks the
        // action by view id. A new click id therefore also needs a case there.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast.
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    target.edRevicer = Utils.findRequiredViewAsType(source, R.id.ed_revicer, "field 'edRevicer'", EditText.class);
    target.edSender = Utils.findRequiredViewAsType(source, R.id.ed_sender, "field 'edSender'", EditText.class);
    target.edShortcomment = Utils.findRequiredViewAsType(source, R.id.ed_shortcomment, "field 'edShortcomment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_gift_one, "field 'tvGiftOne' and method 'onViewClicked'");
    target.tvGiftOne = Utils.castView(view, R.id.tv_gift_one, "field 'tvGiftOne'", TextView.class);
    viewGiftOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gift_two, "field 'tvGiftTwo' and method 'onViewClicked'");
    target.tvGiftTwo = Utils.castView(view, R.id.tv_gift_two, "field 'tvGiftTwo'", TextView.class);
    viewGiftTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gift_three, "field 'tvGiftThree' and method 'onViewClicked'");
    target.tvGiftThree = Utils.castView(view, R.id.tv_gift_three, "field 'tvGiftThree'", TextView.class);
    viewGiftThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gift_four, "field 'tvGiftFour' and method 'onViewClicked'");
    target.tvGiftFour = Utils.castView(view, R.id.tv_gift_four, "field 'tvGiftFour'", TextView.class);
    viewGiftFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_gift_time gets no listener of its own. The date picker opens from btn_choose_time and
    // writes its result into this text view.
    target.tvGiftTime = Utils.findRequiredViewAsType(source, R.id.tv_gift_time, "field 'tvGiftTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_choose_time, "field 'btnChooseTime' and method 'onViewClicked'");
    target.btnChooseTime = Utils.castView(view, R.id.btn_choose_time, "field 'btnChooseTime'", RelativeLayout.class);
    viewChooseTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    // Only btn_next is cast to Button. btn_choose_time, rl_add_revicer and rl_title_back are cast
    // to RelativeLayout, matching the activity's field types.
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gift_rule, "field 'tvGiftRule' and method 'onViewClicked'");
    target.tvGiftRule = Utils.castView(view, R.id.tv_gift_rule, "field 'tvGiftRule'", TextView.class);
    viewGiftRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_revicer, "field 'rlAddRevicer' and method 'onViewClicked'");
    target.rlAddRevicer = Utils.castView(view, R.id.rl_add_revicer, "field 'rlAddRevicer'", RelativeLayout.class);
    viewAddRevicer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity's text watcher writes the short-message counter into tvNum. It must therefore
    // be bound before the user types.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is set to
    // null.
    GiftBaiGeBaoMemberActivity target = this.target;
    // A second unbind throws. target is cleared before the fields are, so this check holds from
    // the first call on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds its views after unbinding.
    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.edRevicer = null;
    target.edSender = null;
    target.edShortcomment = null;
    target.tvGiftOne = null;
    target.tvGiftTwo = null;
    target.tvGiftThree = null;
    target.tvGiftFour = null;
    target.tvGiftTime = null;
    target.btnChooseTime = null;
    target.btnNext = null;
    target.tvGiftRule = null;
    target.rlAddRevicer = null;
    target.tvNum = null;

    // Listeners are removed because each one captures target.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewGiftOne.setOnClickListener(null);
    viewGiftOne = null;
    viewGiftTwo.setOnClickListener(null);
    viewGiftTwo = null;
    viewGiftThree.setOnClickListener(null);
    viewGiftThree = null;
    viewGiftFour.setOnClickListener(null);
    viewGiftFour = null;
    viewChooseTime.setOnClickListener(null);
    viewChooseTime = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewGiftRule.setOnClickListener(null);
    viewGiftRule = null;
    viewAddRevicer.setOnClickListener(null);
    // From here on, none of the nine click targets holds a listener, and the binding keeps no
    // reference to the activity or its views.
    viewAddRevicer = null;
  }
}
