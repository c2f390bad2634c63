/*
 * When a hot term is tapped, puts its name in the search box and runs the activity's serach method
 * with that same name.
 */
package app.ui.callback;

import com.pelberen.bean.SearchHotBean;
import com.pelberen.ui.index.SearchActivity;

import listener.OnItemClickListener;

public final class SearchHotClickListener implements OnItemClickListener {
    public final SearchActivity activity;

    public SearchHotClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        // The empty-string concatenation turns a null name into the text null in the box, while
        // serach receives the raw value.
        activity.activity_search_content.setText("" + ((SearchHotBean.DataDTO.ListDTO) activity.adapter_hot.itemAt(position)).getName());
        activity.serach(((SearchHotBean.DataDTO.ListDTO) activity.adapter_hot.itemAt(position)).getName());
    }
}
