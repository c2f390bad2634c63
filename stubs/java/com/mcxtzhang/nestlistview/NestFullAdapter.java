// Stand-in for NestFullListView's NestFullAdapter (not served): the row layout, the items and how one
// row is bound.
package com.mcxtzhang.nestlistview;

import java.util.List;

public abstract class NestFullAdapter<T> {

    private final int itemLayoutId;
    private final List<T> datas;

    public NestFullAdapter(int itemLayoutId, List<T> datas) {
        this.itemLayoutId = itemLayoutId;
        this.datas = datas;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public List<T> getDatas() {
        return datas;
    }

    public abstract void onBind(int pos, T t, NestFullViewHolder holder);
}
