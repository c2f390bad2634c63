/*
 * Binds the personal-auth screen's layout views onto the fields of PersonalAuthCommonActivity and
 * routes taps on five of them to the activity's single onViewClicked(View) handler. The
 * constructor looks up each view by id under a root view. It fails at once if an id is absent or
 * the view has the wrong type, so it must run after the activity's content view is set. The
 * clickable views are also kept in this binding's own fields. That lets unbind() clear the
 * activity's fields and detach each listener, and unbind() may run only once.
 */
package com.pelberen.activity.mine.personal;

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

public class PersonalAuthCommonActivity_ViewBinding implements Unbinder {
    /**
     * Target activity, set by the constructor and nulled by unbind(); a null value is what marks
     * the binding as already cleared.
     */
    private PersonalAuthCommonActivity activity;
    /**
     * These five fields hold the clickable views independently of the activity's fields, so
     * unbind() can still reach them to remove listeners after the activity's references are
     * nulled.
     */
    private View titleBarLayoutView;
    private View activityInfoBtnSaveView;
    private View authApplyDanPicZhengView;
    private View authApplyDanPicFanView;
    private View rlSocialView;

    @UiThread
    public PersonalAuthCommonActivity_ViewBinding(PersonalAuthCommonActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PersonalAuthCommonActivity_ViewBinding(final PersonalAuthCommonActivity activity, View source) {
        this.activity = activity;
        // One local is reused for every clickable view, so each must be copied into its binding
        // field before the next lookup overwrites it.
        View view;
        activity.tvBackTitleName = Utils.findRequiredViewAsType(source, R.id.tv_back_title_name, "field 'tvBackTitleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_bar_layout, "field 'titleBarLayout' and method 'onViewClicked'");
        activity.titleBarLayout = Utils.castView(view, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
        titleBarLayoutView = view;
        // The debouncing listener suppresses rapid repeat taps; every clickable view forwards to
        // the same onViewClicked, which must tell them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.personalInfoEdtName = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_name, "field 'personalInfoEdtName'", EditText.class);
        activity.personalInfoEdtCertificateNumber = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_certificate_number, "field 'personalInfoEdtCertificateNumber'", EditText.class);
        activity.personalInfoEdtEmail = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_email, "field 'personalInfoEdtEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_info_btn_save, "field 'activityInfoBtnSave' and method 'onViewClicked'");
        activity.activityInfoBtnSave = Utils.castView(view, R.id.activity_info_btn_save, "field 'activityInfoBtnSave'", Button.class);
        activityInfoBtnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.auth_apply_dan_pic_zheng, "field 'authApplyDanPicZheng' and method 'onViewClicked'");
        activity.authApplyDanPicZheng = Utils.castView(view, R.id.auth_apply_dan_pic_zheng, "field 'authApplyDanPicZheng'", ImageView.class);
        authApplyDanPicZhengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.auth_apply_dan_pic_fan, "field 'authApplyDanPicFan' and method 'onViewClicked'");
        activity.authApplyDanPicFan = Utils.castView(view, R.id.auth_apply_dan_pic_fan, "field 'authApplyDanPicFan'", ImageView.class);
        authApplyDanPicFanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // rlTitleBack is only bound as a field here; no click listener is attached to it.
        activity.rlTitleBack = Utils.findRequiredViewAsType(source, R.id.rl_title_back, "field 'rlTitleBack'", RelativeLayout.class);
        activity.personalInfoEdtTell = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_tell, "field 'personalInfoEdtTell'", EditText.class);
        activity.tvSocial = Utils.findRequiredViewAsType(source, R.id.tv_social, "field 'tvSocial'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_social, "field 'rlSocial' and method 'onViewClicked'");
        activity.rlSocial = Utils.castView(view, R.id.rl_social, "field 'rlSocial'", RelativeLayout.class);
        rlSocialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.personalInfoEdtEmer = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_emer, "field 'personalInfoEdtEmer'", EditText.class);
        activity.personalInfoEdtEmerTell = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_emer_tell, "field 'personalInfoEdtEmerTell'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled first; a second call then finds null and
        // throws instead of clearing twice.
        PersonalAuthCommonActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        target.tvBackTitleName = null;
        target.titleBarLayout = null;
        target.personalInfoEdtName = null;
        target.personalInfoEdtCertificateNumber = null;
        target.personalInfoEdtEmail = null;
        target.activityInfoBtnSave = null;
        target.authApplyDanPicZheng = null;
        target.authApplyDanPicFan = null;
        target.rlTitleBack = null;
        target.personalInfoEdtTell = null;
        target.tvSocial = null;
        target.rlSocial = null;
        target.personalInfoEdtEmer = null;
        target.personalInfoEdtEmerTell = null;

        // Removing each listener drops the anonymous objects that capture the activity, so the
        // views no longer hold a reference to it after unbinding.
        titleBarLayoutView.setOnClickListener(null);
        titleBarLayoutView = null;
        activityInfoBtnSaveView.setOnClickListener(null);
        activityInfoBtnSaveView = null;
        authApplyDanPicZhengView.setOnClickListener(null);
        authApplyDanPicZhengView = null;
        authApplyDanPicFanView.setOnClickListener(null);
        authApplyDanPicFanView = null;
        rlSocialView.setOnClickListener(null);
        rlSocialView = null;
    }
}
