/*
 * Connects ReservationSucceedActivity's mName, mTel and mTime to the tv_name, tv_tel and tv_time
 * views in a view tree, and clears them again on unbind.
 */
package com.pelberen.activity.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class ReservationSucceedActivity_ViewBinding implements Unbinder {
    private ReservationSucceedActivity target;

    @UiThread
    public ReservationSucceedActivity_ViewBinding(ReservationSucceedActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReservationSucceedActivity_ViewBinding(ReservationSucceedActivity target, View source) {
        this.target = target;

        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTel'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReservationSucceedActivity target = this.target;
        // The first unbind clears target, so a second call throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mTel = null;
        target.mTime = null;
    }
}
