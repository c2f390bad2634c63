/*
 * Binds one product of a recommendation group to a grid cell, showing a thumbnail, a new badge,
 * the name, a description, a tag and a commission rate. Tapping the thumbnail opens
 * BGAllianceActivity with a relative page path built from the product number, plus a
 * person_product flag set to true. UninHomeRecommendListAdapterP creates one instance per group.
 */
package com.pelberen.activity.bgunion.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.model.UninHomeData;
import com.pelberen.utils.imgutils.ImageLoader;

import java.util.List;

/**
 * 子适配器列表
 */

public class UninHomeRecommendListAdapterC extends BaseQuickAdapter<UninHomeData.DataBean.HomeProductBean.ProListBean, BaseViewHolder> {


    public UninHomeRecommendListAdapterC(int layoutResId, @Nullable List<UninHomeData.DataBean.HomeProductBean.ProListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final UninHomeData.DataBean.HomeProductBean.ProListBean bean) {
        ImageView mThumb = holder.getView(R.id.item_unin_home_iv_img);
        // Only the value 1 shows the badge, and any other value hides it. Hiding also clears a
        // badge left over from a recycled cell.
        if(bean.getIs_new()==1){
            holder.setVisible(R.id.item_unin_home_iv_isnew,true);
        }else{
            holder.setVisible(R.id.item_unin_home_iv_isnew,false);
        }
        ImageLoader.loadImage(mContext, bean.getStrict_select_img(), mThumb);
        holder.setText(R.id.item_unin_home_tv_insName, bean.getName());
        holder.setText(R.id.item_unin_home_tv_explain, bean.getCommend_desc());
        holder.setText(R.id.item_unin_home_tv_jlj, bean.getMini_tag());
        holder.setText(R.id.item_unin_home_tv_explain_rate, bean.getCommission_rate());
        // The anonymous listener captures the final bean, and a new listener is attached on every
        // bind. A recycled cell therefore always opens the product it currently shows.
        mThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mContext, BGAllianceActivity.class);
                // For example, a pro_num of "ABC" gives the extra
                // "MLeague/pro_detail/?pro_num=ABC".
                intent.putExtra("unin_url","MLeague/pro_detail/?pro_num="+bean.getPro_num());
                intent.putExtra("person_product",true);
                mContext.startActivity(intent);
            }
        });
    }



}
