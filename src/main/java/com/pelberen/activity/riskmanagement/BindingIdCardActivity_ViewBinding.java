/*
 * Assigns the views from the given root to BindingIdCardActivity's annotated fields and sends
 * clicks on the back area and the obtain button to onViewClicked. unbind undoes all of this once:
 * it clears the activity's view fields and removes both click listeners.
 */
package com.pelberen.activity.riskmanagement;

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

public class BindingIdCardActivity_ViewBinding implements Unbinder {
    private BindingIdCardActivity target;

    /**
     * Kept here so unbind can still remove the click listeners after it has nulled the activity's
     * fields.
     */
    private View viewTitleBarBack;
    private View viewBtnObtain;

    @UiThread
    public BindingIdCardActivity_ViewBinding(BindingIdCardActivity target) {
        // The one-argument form searches from the window's decor view, so the content view must
        // already be set when it is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindingIdCardActivity_ViewBinding(final BindingIdCardActivity target, View source) {
        this.target = target;

        View view;
        target.titleBarBackRightTextTvCenterText = Utils.findRequiredViewAsType(source, R.id.titleBar_back_rightText_tv_centerText, "field 'titleBarBackRightTextTvCenterText'", TextView.class);
        // The lookup throws with the quoted description if the id is missing from the layout,
        // naming both the field and the click handler tied to it.
        view = Utils.findRequiredView(source, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack' and method 'onViewClicked'");
        target.titleBarBackRightTextRlLeftBack = Utils.castView(view, R.id.titleBar_back_rightText_rl_leftBack, "field 'titleBarBackRightTextRlLeftBack'", RelativeLayout.class);
        viewTitleBarBack = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_obtain, "field 'btn_obtain' and method 'onViewClicked'");
        target.btn_obtain = Utils.castView(view, R.id.btn_obtain, "field 'btn_obtain'", TextView.class);
        viewBtnObtain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The lookup throws if the id is missing or if the view found is not an EditText.
        target.edt_binding_name = Utils.findRequiredViewAsType(source, R.id.edt_binding_name, "field 'edt_binding_name'", EditText.class);
        target.edt_binding_idcard = Utils.findRequiredViewAsType(source, R.id.edt_binding_idcard, "field 'edt_binding_idcard'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindingIdCardActivity target = this.target;
        // A second call throws instead of succeeding quietly, because the first call clears target
        // on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarBackRightTextTvCenterText = null;
        target.titleBarBackRightTextRlLeftBack = null;
        target.btn_obtain = null;
        target.edt_binding_name = null;
        target.edt_binding_idcard = null;

        // Removing the listeners means the views no longer hold the inner classes that point back
        // to the activity.
        viewTitleBarBack.setOnClickListener(null);
        viewTitleBarBack = null;
        viewBtnObtain.setOnClickListener(null);
        viewBtnObtain = null;
    }
}
