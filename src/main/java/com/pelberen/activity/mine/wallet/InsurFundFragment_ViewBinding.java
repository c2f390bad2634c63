/*
 * Binds seven of the fund fragment's views by id into its fields and clears those fields in
 * unbind. There are no click handlers. findRequiredViewAsType fails when a view is missing or has
 * the wrong type.
 */
package com.pelberen.activity.mine.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;
import com.pelberen.view.MaxRecyclerView;

public class InsurFundFragment_ViewBinding implements Unbinder {
  private InsurFundFragment target;

  @UiThread
  public InsurFundFragment_ViewBinding(InsurFundFragment target, View source) {
    this.target = target;

    target.activityWalletTvMoney = Utils.findRequiredViewAsType(source, R.id.activity_wallet_tv_money, "field 'activityWalletTvMoney'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", MaxRecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvIncomeDetail = Utils.findRequiredViewAsType(source, R.id.tv_incomeDetail, "field 'tvIncomeDetail'", TextView.class);
    target.rlYouComeInsur = Utils.findRequiredViewAsType(source, R.id.rl_you_come_insur, "field 'rlYouComeInsur'", RelativeLayout.class);
    target.tvNoInsurMoney = Utils.findRequiredViewAsType(source, R.id.tv_no_insur_money, "field 'tvNoInsurMoney'", TextView.class);
    target.rlNocomeInsur = Utils.findRequiredViewAsType(source, R.id.rl_Nocome_insur, "field 'rlNocomeInsur'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsurFundFragment target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, InsurFundFragment's callback sees rlNocomeInsur as null and returns without
    // touching the views.
    target.activityWalletTvMoney = null;
    target.mRecyclerView = null;
    target.scrollView = null;
    target.tvIncomeDetail = null;
    target.rlYouComeInsur = null;
    target.tvNoInsurMoney = null;
    target.rlNocomeInsur = null;
  }
}
