/*
 * Holds the password field, the show-password checkbox and the commit button of the reset-password
 * screen, each looked up by id once in the constructor. The layout declares no variables, so the
 * binding overrides accept nothing and report no pending bindings.
 */
package com.pelberen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelberen.R;

/**
 * 重置密码页（activity_enter_resetpwd）的绑定：布局里没有变量，只持有页面用到的控件。
 */
public class ActivityEnterResetpwdBinding extends ViewDataBinding {

    public final EditText etPassword;
    public final CheckBox cbShowPassword;
    public final Button btnCommit;

    public ActivityEnterResetpwdBinding(DataBindingComponent component, View root) {
        // Zero observed local fields, so onFieldChange has nothing to handle.
        super(component, root, 0);
        etPassword = root.findViewById(R.id.login_reset_edt_pwd);
        cbShowPassword = root.findViewById(R.id.login_reset_checkBox);
        btnCommit = root.findViewById(R.id.login_reset_btn_commit);
        // Tags the root view with this binding so it can later be found from the view.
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
