/*
 * ListView adapter for delivery addresses. Each row shows consignee, mobile and address, plus a
 * default label: "默认地址" in blue when is_default is "1", otherwise "设为默认" in grey. The edit, delete
 * and default texts each pass their row position to the AddressItemListener. The edit text, not
 * the whole row, triggers onItemClick. The list is held by reference, so the caller edits it and
 * calls notifyDataSetChanged.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.model.GoodsAddressData;

import java.util.List;

/**
 * 收货地址列表adapter：收货人、电话、地址，默认地址标记；编辑、删除、设为默认交给 AddressItemListener。
 */
public class AddressListAdapter extends BaseAdapter {

    /**
     * Each callback receives the tapped child view and the row position.
     */
    public interface AddressItemListener {
        void onItemClick(View itemView, int pos);

        void onDeleteClick(View deleteView, int pos);

        void onSetDefaultClick(View defaultView, int pos);
    }

    private Context mContext;
    private List<GoodsAddressData.DataBean.AddressListBean> mList;
    private AddressItemListener mListener;

    public AddressListAdapter(Context context, List<GoodsAddressData.DataBean.AddressListBean> list) {
        mContext = context;
        mList = list;
    }

    public void setAddressItemListener(AddressItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses recycled row views. Every text, colour and listener is set again below, so
        // nothing from the previous row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_list, parent, false);
        }
        GoodsAddressData.DataBean.AddressListBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.item_address_tv_name)).setText(bean.getConsignee());
        ((TextView) convertView.findViewById(R.id.item_address_tv_mobile)).setText(bean.getMobile());
        ((TextView) convertView.findViewById(R.id.item_address_tv_address)).setText(bean.getAddress());
        // is_default 为 "1" 的是默认地址
        TextView tvDefault = convertView.findViewById(R.id.item_address_tv_default);
        boolean isDefault = "1".equals(bean.getIs_default());
        tvDefault.setText(isDefault ? "默认地址" : "设为默认");
        tvDefault.setTextColor(isDefault ? 0xff3688ff : 0xff999999);
        // Listeners are created on every bind because they capture the final position. A recycled
        // view therefore reports its new row.
        tvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (mListener != null) {
                    mListener.onSetDefaultClick(v, position);
                }
            }
        });
        convertView.findViewById(R.id.item_address_tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        convertView.findViewById(R.id.item_address_tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDeleteClick(v, position);
                }
            }
        });
        return convertView;
    }
}
