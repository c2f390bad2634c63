/*
 * Binds each intention-customer record into a list row. The row shows a sex icon chosen from a
 * code, an age that appears only when present, the name, the phone and a remark with a placeholder
 * when none exists. Taps on the delete area, the whole row and the call area go to one
 * ItemActionListener with the row's current adapter position, and the host looks up the record
 * itself. If no listener has been set, taps do nothing.
 */
package com.pelberen.activity.bgunion.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.UnionCustomerIntention;
import com.pelberen.utils.StringUtils;

import java.util.List;

/**
 * 意向客户列表
 */
public class CustomIntentionAdapter extends BaseQuickAdapter<UnionCustomerIntention.DataBean.ListBean, BaseViewHolder> {

    /**
     * This is the single host callback. It stays null until setListener is called, and each click
     * handler reads it at click time, so a listener set after rows are bound still receives
     * clicks.
     */
    private ItemActionListener listener;

    public CustomIntentionAdapter(int layoutResId, @Nullable List<UnionCustomerIntention.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UnionCustomerIntention.DataBean.ListBean bean) {

        //1.男  2.女
        if ("1".equalsIgnoreCase(bean.getSex())) {
            holder.setImageResource(R.id.iv_sex, R.drawable.kh_boy_icon);
            holder.setVisible(R.id.iv_sex, true);
        } else if ("2".equalsIgnoreCase(bean.getSex())) {
            holder.setImageResource(R.id.iv_sex, R.drawable.kh_girl_icon);
            holder.setVisible(R.id.iv_sex, true);
        } else {
            holder.setVisible(R.id.iv_sex, false);
        }
        //是否有年龄
        if (StringUtils.isEmpty(bean.getAge())) {
            holder.setVisible(R.id.tv_age, false);
        } else {
            holder.setVisible(R.id.tv_age, true);
        }
        // The age text is set even when the view is hidden; an age of "25" shows as "25岁".
        holder.setText(R.id.tv_union_name, bean.getName())
                .setText(R.id.tv_age, bean.getAge() + "岁")
                .setText(R.id.tv_tel_num, bean.getTel());

        if (!StringUtils.isEmpty(bean.getRemark())) {
            holder.setText(R.id.tv_remark, bean.getRemark());
        } else {
            holder.setText(R.id.tv_remark, "暂无跟进记录！");
        }

        // The position is read when the click happens rather than captured at bind time, so it
        // follows inserts and removals made after binding.
        holder.getView(R.id.fl_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onDelete(holder.getAdapterPosition());
                }
            }
        });

        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        holder.getView(R.id.ll_call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onCall(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * This replaces any earlier listener, and passing null turns off all three click callbacks.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public interface ItemActionListener {
        void onDelete(int adapterPosition);

        void onCall(int adapterPosition);

        void onCustomAction(int adapterPosition);

        //点击item
        void onItemClick(int adapterPosition);
    }
}
