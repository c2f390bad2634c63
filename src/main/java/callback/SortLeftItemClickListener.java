package callback;

import com.pelberen.bean.ProductSortBean;
import com.pelberen.ui.index.SortActivity;

import listener.OnItemClickListener;

/**
 * A tap on a category of the left list highlights it and loads the first page of its goods.
 */
public final class SortLeftItemClickListener implements OnItemClickListener {
    public final SortActivity activity;

    public SortLeftItemClickListener(SortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        activity.adapter_left.selectedPosition = position;
        activity.adapter_left.notifyDataSetChanged();
        activity.sort_id = ((ProductSortBean.DataDTO.ListDTO) activity.adapter_left.itemAt(position)).getId();
        activity.page = 1;
        activity.LoadingDataGetList(1, activity.sort_id);
    }
}
