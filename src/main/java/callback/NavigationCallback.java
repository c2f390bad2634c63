/*
 * Parses the category list and, when it has entries, selects one and starts the goods request that
 * CategoryGoodsCallback answers.
 */
package callback;

import com.pelberen.bean.ProductSortBean;
import com.pelberen.ui.index.SortActivity;
import com.lzy.okgo.model.Response;

import java.util.List;

import common.JsonCallback;

/**
 * Reply of GET navigation: fills the left list, selects the category at the activity's index and
 * loads its first page of goods.
 */
public final class NavigationCallback extends JsonCallback {
    public final SortActivity activity;

    public NavigationCallback(SortActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Response response) {
        ProductSortBean bean = com.alibaba.fastjson.JSON.parseObject((String) response.body(), ProductSortBean.class);
        // A missing code counts as failure, just like a non-zero one.
        if (bean.getCode() == null || bean.getCode() != 0 || bean.getData() == null) {
            activity.statusLayoutManager.showError();
            return;
        }
        List<ProductSortBean.DataDTO.ListDTO> list = bean.getData().getList();
        // The left list is replaced before the empty check, so an empty reply also clears the old
        // categories.
        activity.adapter_left.replaceItems((List) list);
        if (list.size() == 0) {
            activity.statusLayoutManager.showEmpty();
            return;
        }
        // Falls back to the first category when index is past the end; with 5 categories and index
        // 7, position 0 is used.
        int pos = activity.index < list.size() ? activity.index : 0;
        activity.adapter_left.selectedPosition = pos;
        activity.adapter_left.notifyDataSetChanged();
        activity.sort_id = list.get(pos).getId();
        activity.page = 1;
        activity.LoadingDataGetList(1, activity.sort_id);
    }
}
