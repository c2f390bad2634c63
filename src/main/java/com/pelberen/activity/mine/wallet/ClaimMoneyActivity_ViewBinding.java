/*
 * Connects ClaimMoneyActivity's annotated fields and its click handler to the views in its layout.
 * The constructor looks up each view by id and casts it into the matching field. For the five
 * click targets it also installs a DebouncingOnClickListener that forwards to onViewClicked, and
 * keeps those views in its own fields. unbind reverses all of this: it nulls the activity's
 * fields, removes the listeners and drops its own references, and it may run only once.
 */
package com.pelberen.activity.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class ClaimMoneyActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as released.
     */
    private ClaimMoneyActivity target;

    /**
     * The views that received click listeners, kept so that unbind can remove those listeners.
     */
    private View viewMoneyDetails;
    private View viewCashRecord;
    private View viewCash;
    private View viewLeftBack;
    private View viewRightText;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's window can be
     * found, provided the layout is already set.
     */
    @UiThread
    public ClaimMoneyActivity_ViewBinding(ClaimMoneyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClaimMoneyActivity_ViewBinding(final ClaimMoneyActivity target, View source) {
        this.target = target;

        View view;
        target.activityTvMoney = Utils.findRequiredViewAsType(source, R.id.activity_tv_money, "field 'activityTvMoney'", TextView.class);
        // Each click target is fetched once, cast into its field and kept in a local. That same
        // instance gets the listener and is stored for unbind.
        view = Utils.findRequiredView(source, R.id.activity_wallet_rl_moneyDetails, "field 'activityWalletRlMoneyDetails' and method 'onViewClicked'");
        target.activityWalletRlMoneyDetails = Utils.castView(view, R.id.activity_wallet_rl_moneyDetails, "field 'activityWalletRlMoneyDetails'", RelativeLayout.class);
        viewMoneyDetails = view;
        // DebouncingOnClickListener ignores a click that comes right after another one, so a
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This image, the money text and the center title are bound as fields only; none of them
        // gets a listener.
        target.personalInfoImgPwdGo = Utils.findRequiredViewAsType(source, R.id.personal_info_img_pwd_go, "field 'personalInfoImgPwdGo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.activity_wallet_rl_cashRecord, "field 'activityWalletRlCashRecord' and method 'onViewClicked'");
        target.activityWalletRlCashRecord = Utils.castView(view, R.id.activity_wallet_rl_cashRecord, "field 'activityWalletRlCashRecord'", RelativeLayout.class);
        viewCashRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_wallet_btn_cash, "field 'activityWalletBtnCash' and method 'onViewClicked'");
        target.activityWalletBtnCash = Utils.castView(view, R.id.activity_wallet_btn_cash, "field 'activityWalletBtnCash'", Button.class);
        viewCash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack' and method 'onViewClicked'");
        target.titleBarBackRightTextRlLeftBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack'", RelativeLayout.class);
        viewLeftBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_tv_rightText, "field 'titleBarBackRightTextTvRightText' and method 'onViewClicked'");
        target.titleBarBackRightTextTvRightText = Utils.castView(view, R.id.titleBar_back_rightText_tv_rightText, "field 'titleBarBackRightTextTvRightText'", TextView.class);
        viewRightText = view;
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
        ClaimMoneyActivity self = this.target;
        // A null target means unbind has already run, so a second call throws instead of passing
        // silently.
        if (self == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Clearing the fields means the activity no longer holds its view references after
        // unbinding.
        self.activityTvMoney = null;
        self.activityWalletRlMoneyDetails = null;
        self.personalInfoImgPwdGo = null;
        self.activityWalletRlCashRecord = null;
        self.activityWalletBtnCash = null;
        self.titleBarBackRightTextTvCenterText = null;
        self.titleBarBackRightTextRlLeftBack = null;
        self.titleBarBackRightTextTvRightText = null;

        // Each listener is removed before the reference to its view is dropped, so the views stop
        // pointing back at the activity through the anonymous listeners.
        this.viewMoneyDetails.setOnClickListener(null);
        this.viewMoneyDetails = null;
        this.viewCashRecord.setOnClickListener(null);
        this.viewCashRecord = null;
        this.viewCash.setOnClickListener(null);
        this.viewCash = null;
        this.viewLeftBack.setOnClickListener(null);
        this.viewLeftBack = null;
        this.viewRightText.setOnClickListener(null);
        this.viewRightText = null;
    }
}
