package base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;

import paging.LoadMoreModule;

/**
 * The load-more row of a ui.adapter.BaseAdapter: one layout holding a loading, a complete, a fail
 * and an end view, of which convert shows the one for the module's status.
 */
public abstract class MaterialResources {

    public abstract View getLoadingView(BaseViewHolder holder);

    public abstract View getLoadCompleteView(BaseViewHolder holder);

    public abstract View getLoadFailView(BaseViewHolder holder);

    public abstract View getLoadEndView(BaseViewHolder holder);

    public View getRootView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_load_more, parent, false);
    }

    public void convert(BaseViewHolder holder, int status) {
        show(getLoadingView(holder), status == LoadMoreModule.STATUS_LOADING);
        show(getLoadCompleteView(holder), status == LoadMoreModule.STATUS_COMPLETE);
        show(getLoadFailView(holder), status == LoadMoreModule.STATUS_FAIL);
        show(getLoadEndView(holder), status == LoadMoreModule.STATUS_END);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
