/*
 * Handles the product list response for FragmentFenLei by working directly on its fields: the
 * refresh layout, the load-more flag, the error view, the data list and the adapter. isLoadingMore
 * is read and cleared at the start to decide between replacing and appending.
 */
package com.pelberen.fragment;

import com.pelberen.R;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.CategoryInsurance;
import com.pelberen.utils.GsonHelper;

/**
 * FragmentFenLei 产品列表的回调：刷新时替换列表，加载更多时接在后面；第一页为空时显示“没有对应产品”
 */
final class InsuranceDataCallback implements DataCallback {

    private final FragmentFenLei fragment;

    InsuranceDataCallback(FragmentFenLei fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dataCallback(Object data, boolean isSuccess) {
        fragment.myRefreshLayout.setRefreshing(false);
        // The flag is read before it is cleared, so the mode is known while the flag is reset on
        // every outcome, failures included.
        boolean more = fragment.isLoadingMore;
        fragment.isLoadingMore = false;
        if (!isSuccess) {
            fragment.loadError.showNetworkError();
            return;
        }
        CategoryInsurance insurance = GsonHelper.getInstance().getGson().fromJson((String) data, CategoryInsurance.class);
        if (insurance.getStatus() != 1000 || insurance.getData() == null) {
            fragment.loadError.showError();
            return;
        }
        if (!more) {
            fragment.mDataList.clear();
        }
        fragment.mDataList.addAll(insurance.getData());
        fragment.mAdapter2.notifyDataSetChanged();
        // The check comes after the merge, so the "no product" message appears only when the whole
        // list is empty, such as an empty first page.
        if (fragment.mDataList.isEmpty()) {
            fragment.loadError.showError(101, "没有对应产品~", null, R.drawable.load_error);
        } else {
            fragment.loadError.hide();
        }
    }
}
