/*
 * Connects PassWordManageActivity's annotated fields and click handler to views in its layout, and
 * later undoes that wiring. The constructor looks up each view by id, stores it in the activity's
 * field, and sets a debouncing listener that forwards clicks to onViewClicked. The account-cancel
 * row gets only the listener, with no field. unbind clears the activity's fields and every
 * listener, and it works once per binding.
 */
package com.pelberen.activity.enter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class PassWordManageActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private PassWordManageActivity target;

    /**
     * Views that carry listeners are kept here so unbind can remove those listeners after the
     * activity's fields are nulled.
     */
    private View titleBackView;
    private View accountPasswordView;
    private View tradePasswordView;
    private View accountCancelView;

    @UiThread
    public PassWordManageActivity_ViewBinding(PassWordManageActivity target) {
        // Uses the window's decor view as the search root, so it must run after setContentView or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PassWordManageActivity_ViewBinding(final PassWordManageActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout. The description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
        target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
        this.titleBackView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so one
        // press reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one step and are not kept in this
        // binder.
        target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_account_password, "field 'rl_account_password' and method 'onViewClicked'");
        target.rl_account_password = Utils.castView(view, R.id.rl_account_password, "field 'rl_account_password'", RelativeLayout.class);
        this.accountPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_trade_password, "field 'rl_trade_password' and method 'onViewClicked'");
        target.rl_trade_password = Utils.castView(view, R.id.rl_trade_password, "field 'rl_trade_password'", RelativeLayout.class);
        this.tradePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAccountPwd = Utils.findRequiredViewAsType(source, R.id.tv_account_pwd, "field 'tvAccountPwd'", TextView.class);
        target.tvTradePwd = Utils.findRequiredViewAsType(source, R.id.tv_trade_pwd, "field 'tvTradePwd'", TextView.class);
        // This row has no field in the activity, so only the view is kept, for its listener.
        view = Utils.findRequiredView(source, R.id.rl_account_cancel, "method 'onViewClicked'");
        this.accountCancelView = view;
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
        PassWordManageActivity target = this.target;
        // A second call throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitleBack = null;
        target.tvBackTitleName = null;
        target.rl_account_password = null;
        target.rl_trade_password = null;
        target.tvAccountPwd = null;
        target.tvTradePwd = null;

        // Listeners are removed as well as the references, so a later click on a detached view
        // cannot call back into the activity.
        this.titleBackView.setOnClickListener(null);
        this.titleBackView = null;
        this.accountPasswordView.setOnClickListener(null);
        this.accountPasswordView = null;
        this.tradePasswordView.setOnClickListener(null);
        this.tradePasswordView = null;
        this.accountCancelView.setOnClickListener(null);
        this.accountCancelView = null;
    }
}
