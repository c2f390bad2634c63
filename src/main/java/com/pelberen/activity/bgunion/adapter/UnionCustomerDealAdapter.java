/*
 * Binds each customer in the order area. The row shows the name, avatar, an underlined phone, four
 * status counts, a badge controlled by bind_customer, and a top divider on the first row only.
 * Every tappable area is registered as a child click: four status blocks, an all-status block, the
 * badge and the phone. The host decides what each tap does from the view id and position.
 */
package com.pelberen.activity.bgunion.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.UninOrderCustomerData;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.imgutils.ImageLoader;

import java.util.List;

/**
 * 订单处的客户列表
 */

public class UnionCustomerDealAdapter extends BaseQuickAdapter<UninOrderCustomerData.DataBean.ListBean, BaseViewHolder> {

    public UnionCustomerDealAdapter(int layoutResId, @Nullable List<UninOrderCustomerData.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UninOrderCustomerData.DataBean.ListBean bean) {
        holder.setText(R.id.unin_customer_deal_name, bean.getName());
        TextView mTel = holder.getView(R.id.unin_customer_deal_tel);
        ImageView mThumb = holder.getView(R.id.unin_customer_deal_thumb);
        // An empty or missing count shows "0". The mapping is offset: status_4 fills the first
        // slot, and status_1, status_2 and status_3 fill slots two to four. Changing the order of
        // these blocks changes which count appears under which label.
        if(StringUtils.isEmpty(bean.getStatus_4())){
            holder.setText(R.id.unin_customer_deal_status1,"0");
        }else{
            holder.setText(R.id.unin_customer_deal_status1,bean.getStatus_4());
        }
        if(StringUtils.isEmpty(bean.getStatus_1())){
            holder.setText(R.id.unin_customer_deal_status2,"0");
        }else{
            holder.setText(R.id.unin_customer_deal_status2,bean.getStatus_1());
        }
        if(StringUtils.isEmpty(bean.getStatus_2())){
            holder.setText(R.id.unin_customer_deal_status3,"0");
        }else{
            holder.setText(R.id.unin_customer_deal_status3,bean.getStatus_2());
        }
        if(StringUtils.isEmpty(bean.getStatus_3())){
            holder.setText(R.id.unin_customer_deal_status4,"0");
        }else{
            holder.setText(R.id.unin_customer_deal_status4,bean.getStatus_3());
        }
        ImageLoader.loadAvatar(mContext, bean.getHead_img_url(), mThumb);
        // setFlags replaces the paint's whole flag set with the underline flag instead of adding
        // it to the flags already there.
        mTel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTel.setText(bean.getTel());
//        1是有,0是没
        if(bean.getBind_customer()==1){
            // Only the value 1 shows the badge, and every other value hides it.
            holder.setVisible(R.id.unin_customer_deal_tuiguang,true);
        }else{
            holder.setVisible(R.id.unin_customer_deal_tuiguang,false);
        }

        View mBdLine1=holder.getView(R.id.unin_customer_deal_line_top);
        // The position comes from the holder when the row is bound, so the divider goes to
        // whichever record is bound at adapter index 0.
        if(holder.getAdapterPosition()==0){
            mBdLine1.setVisibility(View.VISIBLE);
        }else{
            mBdLine1.setVisibility(View.GONE);
        }
        // All seven ids go to one child-click listener on the host, which has to tell them apart
        // by view id.
        holder.addOnClickListener(R.id.unin_customer_deal_status1_ll)
                .addOnClickListener(R.id.unin_customer_deal_statusall_ll)
                .addOnClickListener(R.id.unin_customer_deal_status2_ll)
                .addOnClickListener(R.id.unin_customer_deal_status3_ll)
                .addOnClickListener(R.id.unin_customer_deal_status4_ll)
                .addOnClickListener(R.id.unin_customer_deal_tuiguang)
                .addOnClickListener(R.id.unin_customer_deal_tel);
    }
}
