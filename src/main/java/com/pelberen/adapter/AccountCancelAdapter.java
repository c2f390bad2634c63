/*
 * Binds each account-cancellation entry to a numbered row and nests a second list inside that row
 * for the entry's description lines. Each bind builds a new AccountCancelSubAdapter from the
 * entry's describe list, so the inner list is rebuilt whenever a row is rebound.
 */
package com.pelberen.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.AccountCancelBean;
import com.pelberen.view.MaxRecyclerView;

import java.util.List;

public class AccountCancelAdapter extends BaseQuickAdapter<AccountCancelBean.DataBean, BaseViewHolder> {
    public AccountCancelAdapter(int layoutResId, @androidx.annotation.Nullable List<AccountCancelBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountCancelBean.DataBean item) {
        // Numbering uses the adapter position plus one, so the first row reads "1、" followed by
        // its content.
        helper.setText(R.id.tv_content,(helper.getAdapterPosition()+1)+"、"+item.getContent());
        RecyclerView rvSub = (MaxRecyclerView) helper.getView(R.id.rv_sub);
        rvSub.setLayoutManager(new LinearLayoutManager(mContext));
        if (item.getDescribe().size() > 0) {
            rvSub.setAdapter(new AccountCancelSubAdapter(R.layout.item_rv_account_cancel_sub, item.getDescribe()));
        } else {
            // Clearing the adapter keeps a recycled row from still showing the previous entry's
            // description lines when this entry has none.
            rvSub.setAdapter(null);
        }
    }
}
