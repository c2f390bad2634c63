/*
 * Wires a Fragment_MyPrivilegePrice to its inflated layout. The constructor looks up each required
 * view under source and stores ten of them in the fragment's fields. It also attaches a debouncing
 * click listener to eleven views, and every one of them forwards to the fragment's single
 * onViewClicked handler. Each clicked view is also kept in a field of this binder so that unbind
 * can later detach its listener. The constructor runs once after inflation, before the fragment
 * reads its view fields; unbind may run only once, and it leaves those fields null again.
 */
package com.pelberen.activity.mine.privilege;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.ObservableScrollView;

public class Fragment_MyPrivilegePrice_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the bindings as already cleared.
   */
  private Fragment_MyPrivilegePrice target;

  /**
   * These eleven references keep each clicked view reachable only so that unbind can remove its
   * listener; the fragment never reads them.
   */
  private View defoundCardView;
  private View punchCardView;
  private View meShoppingView;
  private View questionView;
  private View titleBackView;
  private View guaranteeStatusView;
  private View memberOrderView;
  private View memberDetailView;
  private View memberContractView;
  private View memberBillView;
  private View priceTotalView;

  @UiThread
  public Fragment_MyPrivilegePrice_ViewBinding(final Fragment_MyPrivilegePrice target, View source) {
    this.target = target;

    // Reused for every click target: each block looks the view up, may cast it into a fragment
    // field, remembers it in a binder field, then sets the listener.
    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not a
    // TextView; the quoted text only names the field in that error message.
    target.privilegePrice = Utils.findRequiredViewAsType(source, R.id.privilege_price, "field 'privilegePrice'", TextView.class);
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    // Looked up first as a plain View because the same instance both fills a typed field and
    // receives a listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.defound_card, "field 'defound_card' and method 'onViewClicked'");
    target.defound_card = Utils.castView(view, R.id.defound_card, "field 'defound_card'", TextView.class);
    defoundCardView = view;
    // The debouncing listener drops rapid repeated taps, so a quick burst reaches the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this binder calls the same handler with the tapped view, so the
        // fragment has to tell the sources apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_iv_punch_card, "field 'mine_iv_punch_card' and method 'onViewClicked'");
    target.mine_iv_punch_card = Utils.castView(view, R.id.mine_iv_punch_card, "field 'mine_iv_punch_card'", ImageView.class);
    punchCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.privilegePriceTotal = Utils.findRequiredViewAsType(source, R.id.privilege_price_total, "field 'privilegePriceTotal'", TextView.class);
    target.privilegePriceYesterday = Utils.findRequiredViewAsType(source, R.id.privilege_price_yesterday, "field 'privilegePriceYesterday'", TextView.class);
    target.privilegeGuaranteeStatusTv = Utils.findRequiredViewAsType(source, R.id.privilege_guarantee_status_tv, "field 'privilegeGuaranteeStatusTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObservableScrollView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.privilege_me_shopping, "field 'privilegeMeShopping' and method 'onViewClicked'");
    target.privilegeMeShopping = Utils.castView(view, R.id.privilege_me_shopping, "field 'privilegeMeShopping'", TextView.class);
    meShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views serve only as click targets: no fragment field is filled, but the
    // reference is still kept for unbind.
    view = Utils.findRequiredView(source, R.id.privilege_question, "method 'onViewClicked'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privilege_guarantee_status_ll, "method 'onViewClicked'");
    guaranteeStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privilege_member_order, "method 'onViewClicked'");
    memberOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privilege_member_detail, "method 'onViewClicked'");
    memberDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privilege_member_contract, "method 'onViewClicked'");
    memberContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privilege_member_bill, "method 'onViewClicked'");
    memberBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privilege_price_total_ll, "method 'onViewClicked'");
    priceTotalView = view;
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
    Fragment_MyPrivilegePrice target = this.target;
    // A second call fails here instead of quietly nulling fields that may since have been bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other field, so the guard above trips on every later call.
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy that is going away.
    target.privilegePrice = null;
    target.tvBackTitleName = null;
    target.defound_card = null;
    target.mine_iv_punch_card = null;
    target.privilegePriceTotal = null;
    target.privilegePriceYesterday = null;
    target.privilegeGuaranteeStatusTv = null;
    target.mScrollView = null;
    target.titleBarLayout = null;
    target.privilegeMeShopping = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the fragment as target and the view would otherwise keep it reachable.
    defoundCardView.setOnClickListener(null);
    defoundCardView = null;
    punchCardView.setOnClickListener(null);
    punchCardView = null;
    meShoppingView.setOnClickListener(null);
    meShoppingView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    guaranteeStatusView.setOnClickListener(null);
    guaranteeStatusView = null;
    memberOrderView.setOnClickListener(null);
    memberOrderView = null;
    memberDetailView.setOnClickListener(null);
    memberDetailView = null;
    memberContractView.setOnClickListener(null);
    memberContractView = null;
    memberBillView.setOnClickListener(null);
    memberBillView = null;
    priceTotalView.setOnClickListener(null);
    priceTotalView = null;
  }
}
