/*
 * Binds Fragment_EditMsgCode's mobile TextView, code EditText and submit Button into its fields.
 * Clicks on the submit button and on the unreceived view go to onViewClicked(View), which switches
 * on the clicked id. unbind clears the fields and detaches both listeners, and may run only once.
 */
package com.pelberen.activity.mine.privilege;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class Fragment_EditMsgCode_ViewBinding implements Unbinder {
    private Fragment_EditMsgCode target;

    private View postView;
    private View unreceivedView;

    @UiThread
    public Fragment_EditMsgCode_ViewBinding(final Fragment_EditMsgCode target, View source) {
        this.target = target;

        View view;
        target.privilegeEditcodeMobile = Utils.findRequiredViewAsType(source, R.id.privilege_editcode_mobile, "field 'privilegeEditcodeMobile'", TextView.class);
        target.privilegeEditcodeCode = Utils.findRequiredViewAsType(source, R.id.privilege_editcode_code, "field 'privilegeEditcodeCode'", EditText.class);
        // One lookup serves both the field and the click listener. A missing id, or a view that is
        // not a Button, throws IllegalStateException.
        view = Utils.findRequiredView(source, R.id.privilege_editcode_post, "field 'privilegeEditcodePost' and method 'onViewClicked'");
        target.privilegeEditcodePost = Utils.castView(view, R.id.privilege_editcode_post, "field 'privilegeEditcodePost'", Button.class);
        postView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The unreceived view has no field on the fragment, so this saved reference is the only
        // handle unbind has to detach its listener.
        view = Utils.findRequiredView(source, R.id.privilege_editcode_unreceived, "method 'onViewClicked'");
        unreceivedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Fragment_EditMsgCode target = this.target;
        // target is nulled before the fields, so a second call to unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.privilegeEditcodeMobile = null;
        target.privilegeEditcodeCode = null;
        target.privilegeEditcodePost = null;

        postView.setOnClickListener(null);
        postView = null;
        unreceivedView.setOnClickListener(null);
        unreceivedView = null;
    }
}
