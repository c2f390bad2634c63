/*
 * Connects Fragment_BillList's RecyclerView and SwipeRefreshLayout fields to views found by id in
 * the source view. unbind sets them to null and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package com.pelberen.activity.mine.privilege;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class Fragment_BillList_ViewBinding implements Unbinder {
    private Fragment_BillList target;

    @UiThread
    public Fragment_BillList_ViewBinding(Fragment_BillList target, View source) {
        this.target = target;

        // Throws if either id is missing from the layout or the view has the wrong type, naming
        // the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_car_offer_list, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeRefreshOfferList = Utils.findRequiredViewAsType(source, R.id.swipeRefresh_offer_list, "field 'swipeRefreshOfferList'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Fragment_BillList target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.swipeRefreshOfferList = null;
    }
}
