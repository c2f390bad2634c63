/*
 * Binds navigation entries into grid cells that show an icon and a name. The entry named exactly
 * "查看更多" shows a bundled mipmap icon instead of loading its image_url. Every entry's name is set
 * as the cell's text.
 */
package app.shop;

import android.widget.ImageView;

import com.bumptech.glide.AppUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.bean.IndexDataBean;

import ui.adapter.BaseAdapter;

public final class IndexSortAdapter extends BaseAdapter {
    public IndexSortAdapter() {
        super(R.layout.item_index_sort);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object data) {
        IndexDataBean.DataDTO.NavigationDTO item = (IndexDataBean.DataDTO.NavigationDTO) data;
        ImageView imageView = (ImageView) holder.getView(R.id.item_index_sort_icon);
        // The match is exact and case-sensitive, and getName must not return null here.
        if (item.getName().equals("查看更多")) {
            imageView.setImageResource(R.mipmap.index_sort_more);
        } else {
            AppUtils.loadImage(getContext(), item.getImage_url(), imageView);
        }
        holder.setText(R.id.item_index_sort_name, item.getName());
    }
}
