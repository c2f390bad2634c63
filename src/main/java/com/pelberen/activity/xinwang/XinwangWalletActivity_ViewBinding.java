/*
 * Connects XinwangWalletActivity to its layout. The constructor looks up each bound id under the
 * given root view, assigns the activity's view fields, and gives every clickable view a
 * DebouncingOnClickListener that forwards to onViewClicked. Each such view is kept in a field of
 * its own. unbind reverses this once, clearing the activity's view fields and removing the
 * listeners; the cleared target then makes any further call fail.
 */
package com.pelberen.activity.xinwang;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class XinwangWalletActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  private XinwangWalletActivity target;

  /**
   * Kept only so unbind can detach each click listener; views bound as fields without a click
   * handler need no entry here.
   */
  private View rewardHelpView;
  private View rewardView;
  private View reward2View;
  private View memberRateView;
  private View rewardReceiveTvView;
  private View questionView;
  private View earningTotalHelpView;
  private View viewCardView;
  private View spendView;
  private View saveView;
  private View detailView;
  private View changeCardView;
  private View dateView;
  private View kefuView;

  @UiThread
  public XinwangWalletActivity_ViewBinding(XinwangWalletActivity target) {
    // Binding against the window's decor view covers everything set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XinwangWalletActivity_ViewBinding(final XinwangWalletActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is absent from the layout or the view is not a TextView; the quoted text
    // names the field in that error.
    target.xinwangWalletCard = Utils.findRequiredViewAsType(source, R.id.xinwang_wallet_card, "field 'xinwangWalletCard'", TextView.class);
    target.xinwangWalletAssets = Utils.findRequiredViewAsType(source, R.id.xinwang_wallet_assets, "field 'xinwangWalletAssets'", TextView.class);
    // A view that is both a field and a click target is found once, then cast, so the field and
    // the listener share the same object.
    view = Utils.findRequiredView(source, R.id.xinwang_wallet_reward_help, "field 'xinwangWalletRewardHelp' and method 'onViewClicked'");
    target.xinwangWalletRewardHelp = Utils.castView(view, R.id.xinwang_wallet_reward_help, "field 'xinwangWalletRewardHelp'", TextView.class);
    rewardHelpView = view;
    // The debouncing listener drops further clicks until it re-enables itself on the main thread,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_wallet_reward, "field 'xinwangWalletReward' and method 'onViewClicked'");
    target.xinwangWalletReward = Utils.castView(view, R.id.xinwang_wallet_reward, "field 'xinwangWalletReward'", TextView.class);
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_wallet_reward2, "field 'xinwangWalletReward2' and method 'onViewClicked'");
    target.xinwangWalletReward2 = Utils.castView(view, R.id.xinwang_wallet_reward2, "field 'xinwangWalletReward2'", TextView.class);
    reward2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three earnings views are display-only and get no listener.
    target.xinwangWalletEarningYesterday = Utils.findRequiredViewAsType(source, R.id.xinwang_wallet_earning_yesterday, "field 'xinwangWalletEarningYesterday'", TextView.class);
    target.xinwangWalletEarningNo = Utils.findRequiredViewAsType(source, R.id.xinwang_wallet_earning_no, "field 'xinwangWalletEarningNo'", TextView.class);
    target.xinwangWalletEarningTotal = Utils.findRequiredViewAsType(source, R.id.xinwang_wallet_earning_total, "field 'xinwangWalletEarningTotal'", TextView.class);
    target.xinwang_wallet_reward_receive = Utils.findRequiredViewAsType(source, R.id.xinwang_wallet_reward_receive, "field 'xinwang_wallet_reward_receive'", LinearLayout.class);
    // The member-rate row is a LinearLayout, so the cast checks that type rather than TextView.
    view = Utils.findRequiredView(source, R.id.xinwang_wallet_member_rate_ll, "field 'xinwang_wallet_member_rate_ll' and method 'onViewClicked'");
    target.xinwang_wallet_member_rate_ll = Utils.castView(view, R.id.xinwang_wallet_member_rate_ll, "field 'xinwang_wallet_member_rate_ll'", LinearLayout.class);
    memberRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xinwang_wallet_member_rate = Utils.findRequiredViewAsType(source, R.id.xinwang_wallet_member_rate, "field 'xinwang_wallet_member_rate'", TextView.class);
    // Click-only ids have no field in the activity; the view reference is kept for unbind alone.
    view = Utils.findRequiredView(source, R.id.xinwang_wallet_reward_receive_tv, "method 'onViewClicked'");
    rewardReceiveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_wallet_question, "method 'onViewClicked'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_wallet_earning_total_help, "method 'onViewClicked'");
    earningTotalHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_wallet_view_card, "method 'onViewClicked'");
    viewCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_wallet_spend, "method 'onViewClicked'");
    spendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_wallet_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_wallet_detail, "method 'onViewClicked'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_wallet_change_card, "method 'onViewClicked'");
    changeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_wallet_date, "method 'onViewClicked'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinwang_wallet_kefu, "method 'onViewClicked'");
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XinwangWalletActivity target = this.target;
    // A second call finds the target already cleared and throws instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the check above trips on any later call.
    this.target = null;

    // Only fields that hold views are cleared; the activity's data fields keep their values.
    target.xinwangWalletCard = null;
    target.xinwangWalletAssets = null;
    target.xinwangWalletRewardHelp = null;
    target.xinwangWalletReward = null;
    target.xinwangWalletReward2 = null;
    target.xinwangWalletEarningYesterday = null;
    target.xinwangWalletEarningNo = null;
    target.xinwangWalletEarningTotal = null;
    target.xinwang_wallet_reward_receive = null;
    target.xinwang_wallet_member_rate_ll = null;
    target.xinwang_wallet_member_rate = null;

    // Removing each listener before dropping the reference means no later click can reach
    // onViewClicked through this binding.
    rewardHelpView.setOnClickListener(null);
    rewardHelpView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
    reward2View.setOnClickListener(null);
    reward2View = null;
    memberRateView.setOnClickListener(null);
    memberRateView = null;
    rewardReceiveTvView.setOnClickListener(null);
    rewardReceiveTvView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    earningTotalHelpView.setOnClickListener(null);
    earningTotalHelpView = null;
    viewCardView.setOnClickListener(null);
    viewCardView = null;
    spendView.setOnClickListener(null);
    spendView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    changeCardView.setOnClickListener(null);
    changeCardView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
  }
}
