/*
 * Connects NewWalletFragment's view fields to the views of an inflated layout, and clears them
 * again later. The constructor looks up each view by id in source and assigns it to the matching
 * field. unbind nulls every field and drops the fragment reference, so it can succeed only once.
 */
package com.pelberen.activity.mine.wallet;

import android.view.View;
import android.widget.ImageView;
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

public class NewWalletFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the binding as already cleared.
     */
    private NewWalletFragment fragment;

    @UiThread
    public NewWalletFragment_ViewBinding(NewWalletFragment fragment, View source) {
        this.fragment = fragment;
        // Each lookup fails if the id is missing from source or the view has the wrong type. The
        // quoted text names the field in that error.
        fragment.activityWalletTvMoney = Utils.findRequiredViewAsType(source, R.id.activity_wallet_tv_money, "field 'activityWalletTvMoney'", TextView.class);
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", MaxRecyclerView.class);
        fragment.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        fragment.tvIncomeDetail = Utils.findRequiredViewAsType(source, R.id.tv_incomeDetail, "field 'tvIncomeDetail'", TextView.class);
        fragment.rlYouCome = Utils.findRequiredViewAsType(source, R.id.rl_you_come, "field 'rlYouCome'", RelativeLayout.class);
        fragment.tvNoWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_no_wallet_money, "field 'tvNoWalletMoney'", TextView.class);
        fragment.activity_wallet_tv_frozen_money = Utils.findRequiredViewAsType(source, R.id.activity_wallet_tv_frozen_money, "field 'activity_wallet_tv_frozen_money'", TextView.class);
        fragment.activity_wallet_tv_frozen_ll = Utils.findRequiredViewAsType(source, R.id.activity_wallet_tv_frozen_ll, "field 'activity_wallet_tv_frozen_ll'", LinearLayout.class);
        fragment.activity_wallet_tv_frozen_help = Utils.findRequiredViewAsType(source, R.id.activity_wallet_tv_frozen_help, "field 'activity_wallet_tv_frozen_help'", ImageView.class);
        fragment.rlNocome = Utils.findRequiredViewAsType(source, R.id.rl_Nocome, "field 'rlNocome'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewWalletFragment fragment = this.fragment;
        // A second unbind throws IllegalStateException instead of clearing the fields twice.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        // Once these are null, the fragment's handlers find activityWalletTvMoney and rlNocome
        // null and skip their layout updates.
        fragment.activityWalletTvMoney = null;
        fragment.mRecyclerView = null;
        fragment.scrollView = null;
        fragment.tvIncomeDetail = null;
        fragment.rlYouCome = null;
        fragment.tvNoWalletMoney = null;
        fragment.activity_wallet_tv_frozen_money = null;
        fragment.activity_wallet_tv_frozen_ll = null;
        fragment.activity_wallet_tv_frozen_help = null;
        fragment.rlNocome = null;
    }
}
