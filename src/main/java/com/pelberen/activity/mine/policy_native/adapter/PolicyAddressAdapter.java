/*
 * Fills each address row with the consignee, mobile and address, and marks whether it is the
 * default with an icon, a label and a colour. Four controls in each row pass taps to one listener.
 * The selector icon and the default label both call onSetDefault, while the delete and edit
 * buttons call their own methods. Every callback gets the row's current adapter position, and the
 * host decides what that action does.
 */
package com.pelberen.activity.mine.policy_native.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.GoodsAddressData;

import java.util.List;

/**
 * @描述 地址列表适配器
 */
public class PolicyAddressAdapter extends BaseQuickAdapter<GoodsAddressData.DataBean.AddressListBean, BaseViewHolder> {
    private OnAddressOperateListener listener;
    /**
     * Kept only to look up the colour resources for the default label.
     */
    private Context context;

    public PolicyAddressAdapter(Context context, int layoutResId, @Nullable List<GoodsAddressData.DataBean.AddressListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, GoodsAddressData.DataBean.AddressListBean item) {
        holder.setText(R.id.tv_name, item.getConsignee());
        holder.setText(R.id.tv_phonetel, item.getMobile());
        holder.setText(R.id.tv_address, item.getAddress());
        // Only the exact string "1" counts as the default, and any other value takes the else
        // branch. Both branches set the icon, the text and the colour, so a recycled row never
        // keeps the previous address's marking.
        if (item.getIs_default().equals("1")) {
            holder.setImageResource(R.id.image_selector, R.drawable.ic_selected_round_address);
            holder.setText(R.id.tv_default, "默认地址");
            holder.setTextColor(R.id.tv_default, context.getResources().getColor(R.color.blue_btn));
        } else {
            holder.setImageResource(R.id.image_selector, R.drawable.ic_unselected_round_address);
            holder.setText(R.id.tv_default, "设为默认地址");
            holder.setTextColor(R.id.tv_default, context.getResources().getColor(R.color.gray_343434));
        }

        // The icon and the label share one callback, so tapping either one asks to make this
        // address the default.
        holder.getView(R.id.image_selector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSetDefault(holder.getAdapterPosition());
                }
            }
        });

        holder.getView(R.id.tv_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSetDefault(holder.getAdapterPosition());
                }
            }
        });

        // Delete and edit report only the position, and the host must change the data and refresh
        // the list itself.
        holder.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(holder.getAdapterPosition());
                }
            }
        });

        holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEdit(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Callback contract for row actions, where each method receives the adapter position read at
     * tap time.
     */
    public interface OnAddressOperateListener {
        void onEdit(int position);

        void onSetDefault(int position);

        void onDelete(int position);
    }

    public void setListener(OnAddressOperateListener listener) {
        this.listener = listener;
    }
}
