/*
 * Shows one coin exchange order per list row. convert writes the product name, the detail, the
 * quantity, the order time, the coin cost and the order number as text. It then loads the
 * thumbnail through ImageLoader from the item's image path and turns the status code into a status
 * label.
 */
package com.pelberen.activity.mine.integral.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.minecoins.MyBgbCoinsRecordList;
import com.pelberen.utils.imgutils.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MineExChangeRecordAdapter extends BaseQuickAdapter<MyBgbCoinsRecordList.DataBean, BaseViewHolder> {
    public MineExChangeRecordAdapter(int layoutResId, List<MyBgbCoinsRecordList.DataBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBgbCoinsRecordList.DataBean item) {
        // The name and order number each get a fixed Chinese label in front of the raw value; the
        // other fields are written unchanged.
        helper.setText(R.id.item_my_coins_exchange_record_tile, "产品名称：" + item.getName());
        helper.setText(R.id.item_my_coins_exchange_record_tip, item.getDetail_value());
        // The quantity gets an "X" prefix, so an exchange count of "2" is shown as "X2".
        helper.setText(R.id.item_my_coins_exchange_record_num, "X" + item.getExchange_count());
        helper.setText(R.id.item_my_coins_exchange_record_time, item.getIgo_c_time());
        helper.setText(R.id.item_my_coins_exchange_record_coins, item.getIg_integral());
        helper.setText(R.id.item_my_coins_exchange_record_sn, "订单号：" + item.getOrder_sn());
        ImageView imageView = helper.getView(R.id.item_my_coins_exchange_record_thumb);
        // Logs each product name as its row is bound, so a scroll writes one log line per bound
        // row.
        Logger.d(item.getName());
        ImageLoader.loadImage(mContext, item.getImg_path(), imageView);
        // Codes "1" to "7" map in order to pending, approved, rejected, exchange succeeded,
        // exchange failed, expired and unknown error. Any other code sets no label and leaves the
        // status view's previous text. A null code throws NullPointerException.
        switch (item.getIgo_status()) {
            case "1":
                helper.setText(R.id.item_my_coins_exchange_record_stuats, "待处理");
                break;
            case "2":
                helper.setText(R.id.item_my_coins_exchange_record_stuats, "审核通过");
                break;
            case "3":
                helper.setText(R.id.item_my_coins_exchange_record_stuats, "审核失败");
                break;
            case "4":
                helper.setText(R.id.item_my_coins_exchange_record_stuats, "兑换成功");
                break;
            case "5":
                helper.setText(R.id.item_my_coins_exchange_record_stuats, "兑换失败");
                break;
            case "6":
                helper.setText(R.id.item_my_coins_exchange_record_stuats, "已失效");
                break;
            case "7":
                helper.setText(R.id.item_my_coins_exchange_record_stuats, "未知错误");
                break;
        }
    }
}
