/*
 * Binds each home-screen banner slide by loading its BannerDTO image URL into the holder's item
 * view with AppUtils.loadImage, using the index fragment's activity as the context.
 */
package app.cart.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.bean.IndexDataBean;
import com.pelberen.ui.home.FragmentIndex;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public final class IndexBannerAdapter extends BannerImageAdapter {

    public final FragmentIndex index;

    public IndexBannerAdapter(FragmentIndex fragmentIndex, List list) {
        super(list);
        this.index = fragmentIndex;
    }

    @Override
    public final void onBindView(Object o, Object object, int n, int n2) {
        // The holder's itemView is cast to ImageView, so the holder's root view has to be an
        // ImageView for binding to work.
        RecyclerView.ViewHolder bannerImageHolder = (BannerImageHolder) o;
        IndexDataBean.DataDTO.BannerDTO imageInfo = (IndexDataBean.DataDTO.BannerDTO) object;
        com.bumptech.glide.AppUtils.loadImage(this.index.getActivity(), imageInfo.getImage_url(), (ImageView) bannerImageHolder.itemView);
    }
}
