/*
 * Binds four fields of PersonalAuthEditActivity and attaches a debounced click listener to four
 * views, each calling the activity's onViewClicked(View). Only the title bar is both a field and
 * clickable. The save button and the two picture views get listeners but are stored only in this
 * binding, because the activity declares no fields for them. unbind() nulls the four activity
 * fields, detaches every listener and throws if it is called a second time.
 */
package com.pelberen.activity.mine.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class PersonalAuthEditActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind(); that null is the check against unbinding twice.
     */
    private PersonalAuthEditActivity activity;
    private View titleBarLayoutView;
    private View activityInfoBtnSaveView;
    private View authApplyDanPicZhengView;
    private View authApplyDanPicFanView;

    @UiThread
    public PersonalAuthEditActivity_ViewBinding(PersonalAuthEditActivity activity) {
        // The decor view is used as the search root, so setContentView must already have run.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PersonalAuthEditActivity_ViewBinding(final PersonalAuthEditActivity activity, View source) {
        // Every required lookup throws immediately if its id is missing from the inflated layout,
        // so a layout change that drops one of these ids fails here at bind time.
        this.activity = activity;
        activity.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
        // The title bar is kept both as an activity field and in this binding's field, so unbind()
        // can detach its listener after the activity field is cleared.
        titleBarLayoutView = Utils.findRequiredView(source, R.id.title_bar_layout, "field 'titleBarLayout' and method 'onViewClicked'");
        activity.titleBarLayout = Utils.castView(titleBarLayoutView, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
        titleBarLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.personalInfoEdtName = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_name, "field 'personalInfoEdtName'", EditText.class);
        activity.personalInfoEdtCertificateNumber = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_certificate_number, "field 'personalInfoEdtCertificateNumber'", EditText.class);
        // The save button is bound only for its click, so its description names just the method
        // and no activity field is assigned.
        activityInfoBtnSaveView = Utils.findRequiredView(source, R.id.activity_info_btn_save, "method 'onViewClicked'");
        activityInfoBtnSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The two picture views are handled the same way: click-only bindings whose taps reach
        // onViewClicked, where their cases currently do nothing.
        authApplyDanPicZhengView = Utils.findRequiredView(source, R.id.auth_apply_dan_pic_zheng, "method 'onViewClicked'");
        authApplyDanPicZhengView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        authApplyDanPicFanView = Utils.findRequiredView(source, R.id.auth_apply_dan_pic_fan, "method 'onViewClicked'");
        authApplyDanPicFanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalAuthEditActivity target = activity;
        // The activity reference is the only guard, so calling unbind() again after a successful
        // call always throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.tvBackTitleName = null;
        target.titleBarLayout = null;
        target.personalInfoEdtName = null;
        target.personalInfoEdtCertificateNumber = null;

        // Listeners are cleared on all four clickable views, including the three with no activity
        // field, so none of them keeps the activity reachable.
        titleBarLayoutView.setOnClickListener(null);
        titleBarLayoutView = null;
        activityInfoBtnSaveView.setOnClickListener(null);
        activityInfoBtnSaveView = null;
        authApplyDanPicZhengView.setOnClickListener(null);
        authApplyDanPicZhengView = null;
        authApplyDanPicFanView.setOnClickListener(null);
        authApplyDanPicFanView = null;
    }
}
