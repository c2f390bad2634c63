/*
 * Opens SortActivity when a home navigation entry is tapped, passing the tapped position as
 * sort_pos.
 */
package app.cart.adapter;

import android.content.Intent;

import com.pelberen.bean.IndexDataBean;
import com.pelberen.ui.home.FragmentIndex;
import com.pelberen.ui.index.SortActivity;

import listener.OnItemClickListener;

public final class SortItemClickListener implements OnItemClickListener {

    public final FragmentIndex index;

    public SortItemClickListener(FragmentIndex fragmentIndex) {
        this.index = fragmentIndex;
    }

    @Override
    public final void onItemClick(int n) {
        Intent intent = new Intent(this.index.getActivity(), SortActivity.class);
        // The entry named 查看更多 maps to 0. For example, if it sits at index 7 SortActivity gets 0,
        // while any other entry at index 3 passes 3.
        int sortPos = ((IndexDataBean.DataDTO.NavigationDTO) this.index.sortAdapter.data.get(n)).getName().equals("查看更多") ? 0 : n;
        intent.putExtra("sort_pos", sortPos);
        this.index.startActivity(intent);
    }
}
