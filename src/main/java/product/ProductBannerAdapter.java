/*
 * Binds product images into a banner carousel: the base adapter holds the image list, and each
 * bound page loads its image URL into the holder's item view through AppUtils with the product
 * detail activity as context.
 */
package product;

import android.widget.ImageView;

import com.bumptech.glide.AppUtils;
import com.pelberen.bean.GoodsDetailBean;
import com.pelberen.ui.product.ProductDetailActivity;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public final class ProductBannerAdapter extends BannerImageAdapter<GoodsDetailBean.DataDTO.ImagesDTO> {
    public final ProductDetailActivity activity;

    public ProductBannerAdapter(ProductDetailActivity product,List<GoodsDetailBean.DataDTO.ImagesDTO> list) {
        super(list);
        this.activity = product;
    }

    @Override
    public final void onBindView(BannerImageHolder bannerImageHolder, final GoodsDetailBean.DataDTO.ImagesDTO imagesDTO, int position, int size) {
        String imageUrl = imagesDTO.getImageUrl();
        // The cast requires the holder's item view to be an ImageView; any other view type throws
        // ClassCastException.
        AppUtils.loadImage(activity, imageUrl, (ImageView) bannerImageHolder.itemView);
    }
}
