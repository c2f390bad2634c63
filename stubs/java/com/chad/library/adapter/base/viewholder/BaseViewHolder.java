// Stand-in for BaseRecyclerViewAdapterHelper 3.x viewholder.BaseViewHolder (not served in the API the
// code uses). It is the 2.x holder plus findView, which returns null where getView's callers expect
// a view to exist.
package com.chad.library.adapter.base.viewholder;

import android.view.View;

public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public <T extends View> T findView(int viewId) {
        return getView(viewId);
    }
}
