// Stand-in for NestFullListView (not served): a vertical LinearLayout that inflates one child per item
// of its NestFullAdapter, so a list nested in a ScrollView shows all its rows. updateUI binds the rows
// again; a click on a row goes to the OnItemClickListener.
package com.mcxtzhang.nestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class NestFullListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(NestFullListView parent, View view, int position);
    }

    private NestFullAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private final List<NestFullViewHolder> holders = new ArrayList<>();

    public NestFullListView(Context context) {
        this(context, null);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestFullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setAdapter(NestFullAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        holders.clear();
        updateUI();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void updateUI() {
        if (adapter == null) {
            return;
        }
        List<?> datas = adapter.getDatas();
        int count = datas == null ? 0 : datas.size();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            final NestFullViewHolder holder;
            if (i < holders.size()) {
                holder = holders.get(i);
            } else {
                View row = LayoutInflater.from(getContext()).inflate(adapter.getItemLayoutId(), this, false);
                holder = new NestFullViewHolder(row);
                holders.add(holder);
                addView(row);
            }
            adapter.onBind(i, datas.get(i), holder);
            final int position = i;
            holder.getConvertView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(NestFullListView.this, v, position);
                    }
                }
            });
        }
    }
}
