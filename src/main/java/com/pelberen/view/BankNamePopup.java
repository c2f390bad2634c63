/*
 * Drop-down PopupWindow that lists bank names in a scrolling vertical list. The list object is
 * held by reference, and the rows are rebuilt on every showAsDropDown, so entries added to it
 * later appear the next time it opens. A row tap sends MSG_SELECTED to the handler with the row
 * index as an Integer, then dismisses the popup.
 */
package com.pelberen.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelberen.model.BankData;

import java.util.List;

/**
 * 开户银行下拉框：列出银行名（列表由页面持有，银行列表到达前后都可打开，打开时按当前列表显示），
 * 选中后给 handler 发 what = 10001、obj = 选中的下标 (Integer)，并关闭
 */
public class BankNamePopup extends PopupWindow {

    /**
     * Receivers check msg.what against this value; obj is the tapped index into the bank list as
     * it was when the popup opened.
     */
    public static final int MSG_SELECTED = 10001;

    private final Activity mActivity;
    private final Handler mHandler;
    private final List<BankData.DataEntity> mBanks;
    private final LinearLayout mList;

    public BankNamePopup(Activity activity, Handler handler, List<BankData.DataEntity> banks) {
        super(activity);
        mActivity = activity;
        mHandler = handler;
        mBanks = banks;
        mList = new LinearLayout(activity);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(0xFFFFFFFF);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(mList);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let a touch outside close the popup. The transparent
        // background leaves only the list visible.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Density turns the 16 dp and 12 dp padding into pixels; e.g. at density 3.0 each row gets
        // 48 px at the sides and 36 px at the top and bottom.
        float density = mActivity.getResources().getDisplayMetrics().density;
        // Old rows are removed first, so reopening does not duplicate entries.
        mList.removeAllViews();
        for (int i = 0; i < mBanks.size(); i++) {
            // Final copy of the loop index for the click listener; it is the position in mBanks.
            final int index = i;
            TextView item = new TextView(mActivity);
            item.setText(mBanks.get(i).getName());
            item.setTextSize(15);
            item.setTextColor(0xFF333333);
            item.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = mHandler.obtainMessage(MSG_SELECTED, Integer.valueOf(index));
                    mHandler.sendMessage(msg);
                    dismiss();
                }
            });
            mList.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Rows are built before super is called, so the popup opens with the current list.
        super.showAsDropDown(anchor);
    }
}
