/*
 * Connects a Fragment_DefoundSucced to its inflated layout. The constructor looks up two
 * LinearLayouts and a TextView by id, stores them in the fragment's fields, and routes clicks on
 * the TextView to the fragment's no-argument onViewClicked. unbind undoes all of it and may run
 * only once.
 */
package com.pelberen.activity.mine.privilege;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class Fragment_DefoundSucced_ViewBinding implements Unbinder {
    private Fragment_DefoundSucced target;

    private View chooseBtView;

    @UiThread
    public Fragment_DefoundSucced_ViewBinding(final Fragment_DefoundSucced target, View source) {
        this.target = target;

        View view;
        target.fragmentMyPrivilegeDefoundSuccedDefoundLl = Utils.findRequiredViewAsType(source, R.id.fragment_my_privilege_defound_succed_defound_ll, "field 'fragmentMyPrivilegeDefoundSuccedDefoundLl'", LinearLayout.class);
        // findRequiredView throws IllegalStateException naming this field and method when the id
        // is absent. The cast then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.fragment_my_privilege_defound_succed_choose_bt, "field 'fragmentMyPrivilegeDefoundSuccedChooseBt' and method 'onViewClicked'");
        target.fragmentMyPrivilegeDefoundSuccedChooseBt = Utils.castView(view, R.id.fragment_my_privilege_defound_succed_choose_bt, "field 'fragmentMyPrivilegeDefoundSuccedChooseBt'", TextView.class);
        // Kept separately so that unbind can still detach the listener after the fragment's field
        // has been cleared.
        chooseBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.fragmentMyPrivilegeDefoundSuccedChooseLl = Utils.findRequiredViewAsType(source, R.id.fragment_my_privilege_defound_succed_choose_ll, "field 'fragmentMyPrivilegeDefoundSuccedChooseLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Fragment_DefoundSucced target = this.target;
        // Because target is cleared first, a second unbind fails at this check instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentMyPrivilegeDefoundSuccedDefoundLl = null;
        target.fragmentMyPrivilegeDefoundSuccedChooseBt = null;
        target.fragmentMyPrivilegeDefoundSuccedChooseLl = null;

        chooseBtView.setOnClickListener(null);
        chooseBtView = null;
    }
}
