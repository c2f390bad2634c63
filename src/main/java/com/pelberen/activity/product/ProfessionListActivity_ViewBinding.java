/*
 * ButterKnife binding for ProfessionListActivity. The constructor looks up four required views
 * into the activity's fields and routes clicks on the phone and electronic-list views to
 * onViewClicked through debouncing listeners. unbind nulls those fields, detaches both listeners,
 * and can run only once.
 */
package com.pelberen.activity.product;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberen.R;

public class ProfessionListActivity_ViewBinding implements Unbinder {
    private ProfessionListActivity target;

    private View homeIvTelView;
    private View electronicProffessionView;

    @UiThread
    public ProfessionListActivity_ViewBinding(ProfessionListActivity target) {
        // Uses the window's decor view as the root in which all bound views are looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfessionListActivity_ViewBinding(final ProfessionListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when an id is missing from the layout; the quoted field or
        // method name appears in that error.
        target.searchKeyword = Utils.findRequiredViewAsType(source, R.id.search_keyword, "field 'searchKeyword'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_search, "field 'mRecyclerViewSearch'", RecyclerView.class);
        target.unfindLl = Utils.findRequiredViewAsType(source, R.id.unfind_ll, "field 'unfindLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.home_iv_tel, "method 'onViewClicked'");
        homeIvTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.electronic_Proffession, "method 'onViewClicked'");
        electronicProffessionView = view;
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
        ProfessionListActivity target = this.target;
        // target is nulled on the first call, so a second unbind reaches this throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.searchKeyword = null;
        target.mRecyclerView = null;
        target.mRecyclerViewSearch = null;
        target.unfindLl = null;

        homeIvTelView.setOnClickListener(null);
        homeIvTelView = null;
        electronicProffessionView.setOnClickListener(null);
        electronicProffessionView = null;
    }
}
