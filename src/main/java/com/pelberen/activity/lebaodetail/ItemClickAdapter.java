/*
 * Holder class whose only member is the tap callback used by AddressChooseAdapter.
 */
package com.pelberen.activity.lebaodetail;

import android.view.View;

/**
 * 乐保列表条目点击的回调接口
 */
public class ItemClickAdapter {

    /** 地址列表点了第 position 条 */
    public interface AddressItemClickListener {
        void onItemClick(View view, int position);
    }
}
