/*
 * Connects Fragment_BillDetail's four TextView fields to views found by id in the source view, and
 * sets them to null again in unbind. A null target marks the binding as already released, so a
 * second unbind throws IllegalStateException.
 */
package com.pelberen.activity.mine.privilege;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberen.R;

public class Fragment_BillDetail_ViewBinding implements Unbinder {
    private Fragment_BillDetail target;

    @UiThread
    public Fragment_BillDetail_ViewBinding(Fragment_BillDetail target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
        // TextView. The quoted field name appears in that error message.
        target.billdetailPayprice = Utils.findRequiredViewAsType(source, R.id.billdetail_payprice, "field 'billdetailPayprice'", TextView.class);
        target.billdetailSelltitle = Utils.findRequiredViewAsType(source, R.id.billdetail_selltitle, "field 'billdetailSelltitle'", TextView.class);
        target.billdetailPaytime = Utils.findRequiredViewAsType(source, R.id.billdetail_paytime, "field 'billdetailPaytime'", TextView.class);
        target.billdetailSn = Utils.findRequiredViewAsType(source, R.id.billdetail_sn, "field 'billdetailSn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Fragment_BillDetail target = this.target;
        // Clearing target first makes unbind a one-time operation.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.billdetailPayprice = null;
        target.billdetailSelltitle = null;
        target.billdetailPaytime = null;
        target.billdetailSn = null;
    }
}
