/*
 * Binds favourite article rows. Each row shows the title, a rounded center-cropped cover image
 * loaded by Glide, and a row of tag views inflated from the item's tag list into a LinearLayout.
 * Because rows are recycled, the tag container is emptied on every bind, either before it is
 * refilled or when the item has no tags.
 */
package com.pelberen.fragment.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.lebao.MyFavData;
import com.pelberen.utils.imgutils.RoundedCornersTransformation;

import java.util.List;

public class LeBaoMyFavListAdapter extends BaseQuickAdapter<MyFavData.DataBean.ArticleListBean, BaseViewHolder> {

    public LeBaoMyFavListAdapter(int layoutResId, List<MyFavData.DataBean.ArticleListBean> data) {
        super(layoutResId, data);

    }

    @Override
    @SuppressLint("CheckResult")
    protected void convert(BaseViewHolder helper, MyFavData.DataBean.ArticleListBean item) {
        ImageView headPic = helper.getView(R.id.lebao_item_myfav_thumb);
        LinearLayout tagList = helper.getView(R.id.lebao_item_myfav_list_tag);
        helper.setText(R.id.lebao_item_myfav_title, item.getTitle());
        
        Glide.with(mContext)
                .load(item.getAd_img())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL))))
                .into(headPic);
        // A null tag list just clears the container so a recycled row drops the previous item's
        // tags. An empty list ends the same way through addTags.
        if (item.getTag() != null) {
            addTags(tagList, item.getTag());
        } else {
            tagList.removeAllViews();
        }
    }


    private void addTags(LinearLayout tagList, List<String> list) {
        // Clearing first keeps tags from piling up across binds. Each string then gets its own
        // inflated view, so three tags add three children in list order.
        tagList.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // The view is inflated with no parent, so the root's layout attributes are dropped and
            // addView gives it the container's default layout params.
            View policyItem = LayoutInflater.from(mContext).inflate(R.layout.lebao_item_lebao_my_fav_tag_list, null);
            TextView textView = policyItem.findViewById(R.id.lebao_item_lebao_my_fav_tag_list_content);
            textView.setText(list.get(i));
            tagList.addView(policyItem);
        }
    }
}
