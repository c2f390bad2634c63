/*
 * Binds NewWithdrawSucceedActivity's title views and sends clicks on the back area and the finish
 * button to onViewClicked. The one-argument constructor uses the window's decor view as the search
 * root. The two clickable views are kept in fields so that unbind can remove their listeners as
 * well as clear the activity's fields.
 */
package com.pelberen.activity.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class NewWithdrawSucceedActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears this, so null means unbind has already run.
     */
    private NewWithdrawSucceedActivity target;

    /**
     * Kept only so that unbind can detach their click listeners.
     */
    private View rlTitleBackView;
    private View btnSettingBtnCompleView;

    @UiThread
    public NewWithdrawSucceedActivity_ViewBinding(NewWithdrawSucceedActivity target) {
        // Searches the whole window, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewWithdrawSucceedActivity_ViewBinding(final NewWithdrawSucceedActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack' and method 'onViewClicked'");
        target.rlTitleBack = Utils.castView(view, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
        rlTitleBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps does not call
        // onViewClicked again and again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title label is bound without a listener.
        target.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_setting_btn_comple, "field 'btnSettingBtnComple' and method 'onViewClicked'");
        target.btnSettingBtnComple = Utils.castView(view, R.id.btn_setting_btn_comple, "field 'btnSettingBtnComple'", Button.class);
        btnSettingBtnCompleView = view;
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
        NewWithdrawSucceedActivity target = this.target;
        // Calling unbind a second time throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitleBack = null;
        target.tvBackTitleName = null;
        target.btnSettingBtnComple = null;

        // Removing the listeners stops them from calling onViewClicked on an activity whose fields
        // are now null.
        rlTitleBackView.setOnClickListener(null);
        rlTitleBackView = null;
        btnSettingBtnCompleView.setOnClickListener(null);
        btnSettingBtnCompleView = null;
    }
}
