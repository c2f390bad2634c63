/*
 * Binds each policy to a list row. The status icon and up to three action buttons depend on the
 * policy's status code, its claim and renewal flags, and the list type passed in at construction.
 * Title, insured name, coverage period and an optional product-type badge are filled in for every
 * row. Taps on the two left buttons, the right button and the row body go to four separate
 * listener methods, each with the row's current position.
 */
package com.pelberen.activity.mine.policy_native.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.PolicyBean;

import java.util.List;

/**
 * @描述 保单列表适配器
 */
public class PolicyListAdapter extends BaseQuickAdapter<PolicyBean.DataBean, BaseViewHolder> {
    private OnPolicyOperateListener listener;
    /**
     * Used only to read the text colour for the status "14" right button.
     */
    private Context context;
    /**
     * Fixed at construction and checked only in case "13", where the value "7" changes which
     * buttons show.
     */
    private String type;

    public PolicyListAdapter(Context context, int layoutResId, @Nullable List<PolicyBean.DataBean> data, String type) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder holder, PolicyBean.DataBean item) {

        // Each case sets the status icon and the visibility of the buttons it uses.
        String state = item.getStatus();
        switch (state) {
            case "11":
                holder.setImageResource(R.id.item_wait, R.drawable.bd_dsx_icon);
                holder.setVisible(R.id.item_btn_left, false);
                holder.setVisible(R.id.item_btn_left_1, false);
                holder.setVisible(R.id.item_btn_right, false);
                break;
            case "9":
                holder.setImageResource(R.id.item_wait, R.drawable.bd_cbcg_icon);
                holder.setVisible(R.id.item_btn_left_1, false);
                holder.setVisible(R.id.item_btn_left, true);
                holder.setVisible(R.id.item_btn_right, false);
                // The claim flag chooses the left label: "1" shows 理赔进度 (claim progress) and "2"
                // shows 我要理赔 (file a claim).
                if ("1".equals(item.getInsureclaim())) {
                    holder.setText(R.id.item_btn_left, "理赔进度");
                } else if ("2".equals(item.getInsureclaim())) {
                    holder.setText(R.id.item_btn_left, "我要理赔");
                }
                break;
            // Shows two buttons, 立即支付 (pay now) on the left and 取消保单 (cancel policy) on the right,
            // and hides the extra left button.
            case "4":
                holder.setImageResource(R.id.item_wait, R.drawable.bd_dcl_icon);
                holder.setVisible(R.id.item_btn_left_1, false);
                holder.setVisible(R.id.item_btn_left, true);
                holder.setVisible(R.id.item_btn_right, true);
                holder.setText(R.id.item_btn_left, "立即支付");
                holder.setText(R.id.item_btn_right, "取消保单");
                break;
            case "13":
                holder.setImageResource(R.id.item_wait, R.drawable.bd_bzz_icon);
                holder.setVisible(R.id.item_btn_left, true);
                holder.setVisible(R.id.item_btn_right, false);
                if ("1".equals(item.getInsureclaim())) {
                    holder.setText(R.id.item_btn_left, "理赔进度");
                } else if ("2".equals(item.getInsureclaim())) {
                    holder.setText(R.id.item_btn_left, "我要理赔");
                }

                // A renewal flag of "1" replaces the icon set above with bd_kxb_icon and shows the
                // extra left button, while any other value hides that button.
                if ("1".equals(item.getIs_renewal())) {
                    holder.setVisible(R.id.item_btn_left_1, true);
                    holder.setImageResource(R.id.item_wait, R.drawable.bd_kxb_icon);
                    // For list type "7", the left claim button shows only when is_claim is "1",
                    // and the right button is hidden. For example, type "7", status "13",
                    // is_renewal "1" and is_claim "0" leave only the extra left button visible.
                    if ("7".equals(type)) {
                        if (item.getIs_claim().equals("1")) {
                            holder.setVisible(R.id.item_btn_left, true);
                        } else {
                            holder.setVisible(R.id.item_btn_left, false);
                        }

                        holder.setVisible(R.id.item_btn_right, false);
                    }

                } else {
                    holder.setVisible(R.id.item_btn_left_1, false);
                }

                break;

            case "14":
                holder.setImageResource(R.id.item_wait, R.drawable.bd_ysx_icon);
                // All three buttons are hidden first, and the right one is shown again only when
                // show_policy_key is "1".
                holder.setVisible(R.id.item_btn_left, false);
                holder.setVisible(R.id.item_btn_right, false);
                holder.setVisible(R.id.item_btn_left_1, false);
                if ("1".equals(item.getShow_policy_key())) {
                    holder.setVisible(R.id.item_btn_right, true);
                    holder.setText(R.id.item_btn_right, "一键生成保单");
                    // The blue text and outlined background are applied only in this branch, where
                    // the button reads 一键生成保单 (generate the policy in one tap).
                    holder.setTextColor(R.id.item_btn_right, context.getResources().getColor(R.color.color_toolbar));
                    holder.setBackgroundRes(R.id.item_btn_right, R.drawable.shape_policy_blue_stroke);
                } else {
                    holder.setVisible(R.id.item_btn_right, false);
                }
                break;

            case "10":
                holder.setImageResource(R.id.item_wait, R.drawable.bd_cbsb_icon);
                holder.setVisible(R.id.item_btn_left_1, false);
                holder.setVisible(R.id.item_btn_left, false);
                holder.setVisible(R.id.item_btn_right, false);
                break;

        }

        // The product-type badge shows only when xhs_flag is exactly "1".
        if ("1".equals(item.getXhs_flag())) {
            holder.setVisible(R.id.item_product_type, true);
        } else {
            holder.setVisible(R.id.item_product_type, false);
        }

        // Each time keeps its first ten characters, and the two are joined with "至" (to) after the
        // "保障期限：" (coverage period) prefix.
        holder.setText(R.id.item_title, item.getPro_name())
                .setText(R.id.item_name, "被保人：" + item.getAssured_name())
                .setText(R.id.item_time, "保障期限：" + item.getS_time().substring(0, 10) + "至" + item.getE_time().substring(0, 10));

        // Handlers are attached on every bind, even to hidden buttons, and each reads the position
        // at tap time.
        holder.getView(R.id.item_btn_left_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftExtraClick(holder.getAdapterPosition());
                }
            }
        });

        holder.getView(R.id.item_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick(holder.getAdapterPosition());
                }
            }
        });

        holder.getView(R.id.item_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick(holder.getAdapterPosition());
                }
            }
        });

        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * The two left-button callbacks are kept separate so the host can tell the extra left button
     * from the main one.
     */
    public interface OnPolicyOperateListener {
        void onItemClick(int position);

        void onLeftExtraClick(int position);//第一个左边按钮

        void onRightClick(int position);

        void onLeftClick(int position);//第二个左边按钮
    }

    public void setListener(OnPolicyOperateListener listener) {
        this.listener = listener;
    }
}
