/*
 * Connects EnsureGiftmenMemberActivity to its layout by assigning each annotated view field and
 * sending clicks on the back view, the hint and the Next button to onViewClicked. unbind undoes
 * this by clearing the fields and click listeners, and it can run only once.
 */
package com.pelberen.activity.Member.gift;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class EnsureGiftmenMemberActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private EnsureGiftmenMemberActivity target;

  private View viewRlTitleBack;
  private View viewTvHint;
  private View viewBtnNext;

  @UiThread
  public EnsureGiftmenMemberActivity_ViewBinding(EnsureGiftmenMemberActivity target) {
    // Uses the window's decor view as the root for finding every bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnsureGiftmenMemberActivity_ViewBinding(final EnsureGiftmenMemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so every bound id must exist
    // there.
    view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
    target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
    viewRlTitleBack = view;
    // Debounced listeners drop rapid repeat taps, so a double tap on Next does not run
    // onViewClicked twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
    target.tvRecevice = Utils.findRequiredViewAsType(source, R.id.tv_recevice, "field 'tvRecevice'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
    target.tvGiftTheme = Utils.findRequiredViewAsType(source, R.id.tv_gift_theme, "field 'tvGiftTheme'", TextView.class);
    // The hint view is both stored in tvHint and made clickable; its click is routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_hint, "field 'tvHint' and method 'onViewClicked'");
    target.tvHint = Utils.castView(view, R.id.tv_hint, "field 'tvHint'", TextView.class);
    viewTvHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnsureGiftmenMemberActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBack = null;
    target.tvBackTitleName = null;
    target.tvRecevice = null;
    target.tvFrom = null;
    target.tvContent = null;
    target.tvGift = null;
    target.tvPrice = null;
    target.tvSendTime = null;
    target.tvGiftTheme = null;
    target.tvHint = null;
    target.btnNext = null;
    target.contentTitle = null;

    // The click listeners are removed from the views kept in these fields, which exist only so
    // unbind can reach them.
    viewRlTitleBack.setOnClickListener(null);
    viewRlTitleBack = null;
    viewTvHint.setOnClickListener(null);
    viewTvHint = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
