/*
 * Binds each product row with a thumbnail, a price, a commission rate, an income value and a
 * badge. The go button is sent to the host as a child click. Whether the income and the badge show
 * depends on fixed lists of product numbers compared against pro_num.
 */
package com.pelberen.activity.bgunion.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.UninProductListData;
import com.pelberen.utils.imgutils.ImageLoader;

import java.util.List;

public class UninProListAdapter extends BaseQuickAdapter<UninProductListData.DataBean.ListBean, BaseViewHolder> {
    public UninProListAdapter(int layoutResId, @Nullable List<UninProductListData.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UninProductListData.DataBean.ListBean item) {
        ImageView mThumb = helper.getView(R.id.item_unin_pro_list_thumb);
        ImageLoader.loadImage(mContext,item.getHot_image(),mThumb);
        helper.setText(R.id.item_unin_pro_list_price, item.getFact_money());
        helper.setText(R.id.item_unin_pro_list_proportion, item.getCommission_rate());
        // The host receives this tap through this adapter's item child click listener, together
        // with the row position.
        helper.addOnClickListener(R.id.item_unin_pro_list_go);
        //这几款产品不显示收益
        if(item.getPro_num().equals("123001")||item.getPro_num().equals("114002")
                ||item.getPro_num().equals("114001")){
            // For those three numbers the income label is hidden and the value becomes "--". Every
            // other product shows the income from its record. pro_num must not be null, because
            // equals is called on it.
            helper.setVisible(R.id.item_unin_pro_list_income_,false);
            helper.setText(R.id.item_unin_pro_list_income, "--");
        }else {
            helper.setVisible(R.id.item_unin_pro_list_income_,true);
            helper.setText(R.id.item_unin_pro_list_income, item.getIncome());
        }

        // The badge list holds five numbers, the three above plus two more. Each branch sets
        // visibility, so recycled rows never keep a badge from a previous product.
        if(item.getPro_num().equals("123001")||item.getPro_num().equals("114001")
                ||item.getPro_num().equals("114002")||item.getPro_num().equals("125001")
                ||item.getPro_num().equals("125003")){
            helper.setVisible(R.id.item_unin_pro_list_besthigh,true);
        }else{
            helper.setVisible(R.id.item_unin_pro_list_besthigh,false);
        }
    }
}
