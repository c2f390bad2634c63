/*
 * Binds the reset-password screen's views into fields of NewReSetPwdActivity and sends clicks on
 * seven of them to the activity's single onViewClicked method. The constructor looks up every view
 * by resource id under a root view, stores it in the activity, and keeps its own reference to each
 * clickable view. unbind later clears the activity's fields, removes those click listeners and
 * drops the activity reference. Call unbind only once per binding; a second call throws.
 */
package com.pelberen.activity.enter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

/**
 * 重置密码页ViewBinding
 */

public class NewReSetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind sets it to null and uses that null as the sign that bindings are
     * already cleared.
     */
    private NewReSetPwdActivity activity;
    /**
     * Each clickable view is kept here only so unbind can remove its listener, since the anonymous
     * listener holds a reference to the activity.
     */
    private View titleBackView;
    private View getCheckSmsView;
    private View showPwdView;
    private View showAginPwdView;
    private View enterButtonView;
    private View deleteTelView;
    private View deleteAginTelView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    @UiThread
    public NewReSetPwdActivity_ViewBinding(NewReSetPwdActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NewReSetPwdActivity_ViewBinding(final NewReSetPwdActivity activity, View source) {
        this.activity = activity;

        // findRequiredView fails when the id is absent, and the description string names the field
        // and method in that error message.
        View rlTitleBackView = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'rlTitleBack' and method 'onViewClicked'");
        activity.rlTitleBack = Utils.castView(rlTitleBackView, R.id.titleBar_back_rightText_rl_leftBack, "field 'rlTitleBack'", RelativeLayout.class);
        titleBackView = rlTitleBackView;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once instead of twice.
        rlTitleBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every listener calls the same method, so the activity must tell the sources
                // apart by the clicked view's id.
                activity.onViewClicked(clickedView);
            }
        });
        // Views without click handling use findRequiredViewAsType, which does the lookup and the
        // cast in one call.
        activity.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'tvBackTitleName'", TextView.class);
        activity.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        activity.msEdtSms = Utils.findRequiredViewAsType(source, R.id.ms_edt_sms, "field 'msEdtSms'", EditText.class);
        View getCheckSmsButtonView = Utils.findRequiredView(source, R.id.reset_sms_btn_getCheckSms, "field 'resetSmsBtnGetCheckSms' and method 'onViewClicked'");
        activity.resetSmsBtnGetCheckSms = Utils.castView(getCheckSmsButtonView, R.id.reset_sms_btn_getCheckSms, "field 'resetSmsBtnGetCheckSms'", Button.class);
        getCheckSmsView = getCheckSmsButtonView;
        getCheckSmsButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        activity.setPwdEdtPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd_edt_pwd, "", EditText.class);
        View showPwdImageView = Utils.findRequiredView(source, R.id.set_pwd_iv_showPwd, "field 'setPwdIvShowPwd' and method 'onViewClicked'");
        activity.setPwdIvShowPwd = Utils.castView(showPwdImageView, R.id.set_pwd_iv_showPwd, "field 'setPwdIvShowPwd'", ImageView.class);
        showPwdView = showPwdImageView;
        showPwdImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        activity.setagainPwdEdtPwd = Utils.findRequiredViewAsType(source, R.id.setagain_pwd_edt_pwd, "", EditText.class);
        View showAginPwdImageView = Utils.findRequiredView(source, R.id.setagain_pwd_iv_showPwd, "field 'setagainPwdIvShowPwd' and method 'onViewClicked'");
        activity.setagainPwdIvShowPwd = Utils.castView(showAginPwdImageView, R.id.setagain_pwd_iv_showPwd, "field 'setagainPwdIvShowPwd'", ImageView.class);
        showAginPwdView = showAginPwdImageView;
        showAginPwdImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        // The submit button follows the same pattern: it is stored as a Button field and forwards
        // its clicks to onViewClicked.
        View enterButton = Utils.findRequiredView(source, R.id.btn_sms_btn_enter, "field 'btnSmsBtnEnter' and method 'onViewClicked'");
        activity.btnSmsBtnEnter = Utils.castView(enterButton, R.id.btn_sms_btn_enter, "field 'btnSmsBtnEnter'", Button.class);
        enterButtonView = enterButton;
        enterButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        // The title bar container is bound as a field only; no listener is attached to it.
        activity.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);

        // The two clear icons are bound as ImageViews and forward their clicks to onViewClicked
        // like the buttons do.
        View deleteTel = Utils.findRequiredView(source, R.id.newRE_password_iv_deleteTel, "field 'newREPasswordIvDeleteTel' and method 'onViewClicked'");
        activity.newREPasswordIvDeleteTel = Utils.castView(deleteTel, R.id.newRE_password_iv_deleteTel, "field 'newREPasswordIvDeleteTel'", ImageView.class);
        deleteTelView = deleteTel;
        deleteTel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });

        View deleteAginTel = Utils.findRequiredView(source, R.id.newRE_password_agin_iv_deleteTel, "field 'newREPasswordAginIvDeleteTel' and method 'onViewClicked'");
        activity.newREPasswordAginIvDeleteTel = Utils.castView(deleteAginTel, R.id.newRE_password_agin_iv_deleteTel, "field 'newREPasswordAginIvDeleteTel'", ImageView.class);
        deleteAginTelView = deleteAginTel;
        deleteAginTel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the reference to a local before nulling the field, so the rest of unbind can
        // still reach the activity's fields.
        NewReSetPwdActivity activity = this.activity;
        if (activity == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Nulling the activity's view fields lets the views be released even while the activity
        // object is still referenced.
        activity.rlTitleBack = null;
        activity.tvBackTitleName = null;
        activity.tvAccount = null;
        activity.msEdtSms = null;
        activity.resetSmsBtnGetCheckSms = null;
        activity.setPwdEdtPwd = null;
        activity.setPwdIvShowPwd = null;
        activity.setagainPwdEdtPwd = null;
        activity.setagainPwdIvShowPwd = null;
        activity.btnSmsBtnEnter = null;
        activity.titleBarLayout = null;
        activity.newREPasswordIvDeleteTel = null;
        activity.newREPasswordAginIvDeleteTel = null;

        // Listeners are removed before each reference is dropped; otherwise the views would keep
        // listeners that call into the unbound activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;

        getCheckSmsView.setOnClickListener(null);
        getCheckSmsView = null;

        showPwdView.setOnClickListener(null);
        showPwdView = null;

        showAginPwdView.setOnClickListener(null);
        showAginPwdView = null;

        enterButtonView.setOnClickListener(null);
        enterButtonView = null;

        deleteTelView.setOnClickListener(null);
        deleteTelView = null;

        deleteAginTelView.setOnClickListener(null);
        deleteAginTelView = null;
    }
}
