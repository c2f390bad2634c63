/*
 * List adapter for hot search terms that binds each item's name into item_search_hot_content of
 * the item_search_hot layout.
 */
package app.ui.callback;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.bean.SearchHotBean;

import ui.adapter.BaseAdapter;

public final class SearchHotAdapter extends BaseAdapter {
    public SearchHotAdapter() {
        super(R.layout.item_search_hot);
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        // Items are cast to SearchHotBean ListDTO, so the adapter must hold only those beans.
        helper.setText(R.id.item_search_hot_content, ((SearchHotBean.DataDTO.ListDTO) item).getName());
    }
}
