/*
 * Holds the four views of the SMS code check screen, each looked up by id once in the constructor.
 * The layout declares no variables or observable fields. The binding overrides therefore accept no
 * variables, have no bindings to run and report nothing pending.
 */
package com.pelberen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelberen.R;

/**
 * 验证码校验页（activity_enter_commit_checksms）的绑定：布局里没有变量，只持有页面用到的控件。
 */
public class ActivityEnterCommitChecksmsBinding extends ViewDataBinding {

    public final TextView tvTel;
    public final EditText edtSms;
    public final Button btnResend;
    public final Button btnCommit;

    public ActivityEnterCommitChecksmsBinding(DataBindingComponent component, View root) {
        // The last argument is the number of observed local fields; with none, there is nothing
        // for onFieldChange to react to.
        super(component, root, 0);
        tvTel = root.findViewById(R.id.login_commit_tv_tel);
        edtSms = root.findViewById(R.id.login_commit_edt_sms);
        btnResend = root.findViewById(R.id.login_commit_btn_rSend);
        btnCommit = root.findViewById(R.id.login_commit_btn_commit);
        // Tags the root view with this binding so data-binding lookups on that view can return it.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
