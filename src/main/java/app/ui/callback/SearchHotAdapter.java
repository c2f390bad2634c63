package app.ui.callback;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.bean.SearchHotBean;

import adapter.ItemListAdapter;

public final class SearchHotAdapter extends ItemListAdapter {
    public SearchHotAdapter() {
        super(R.layout.item_search_hot);
    }

    @Override
    public final void bindItem(BaseViewHolder helper, Object item) {
        // Items must be SearchHotBean ListDTO objects; the name is the only field shown.
        helper.setText(R.id.item_search_hot_content, ((SearchHotBean.DataDTO.ListDTO) item).getName());
    }
}
