/*
 * Drop-down list in a focusable, full-width PopupWindow whose content is a plain white ListView.
 * Subclasses supply the rows. showAsDropDown rebuilds the adapter from rows() on each opening, so
 * changed data appears the next time it opens. A tap posts message 10001 to the given handler,
 * with the row position as obj, and then closes the popup.
 */
package com.pelberen.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 下拉选择框：显示时按当前数据列出各行，点第 i 行时向 handler 发 what = 10001、obj = i 并关闭。
 */
abstract class ListPopup extends PopupWindow {

    private final Activity mActivity;
    private final ListView mListView;

    ListPopup(Activity activity, final Handler handler) {
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        mListView = (ListView) getContentView();
        mListView.setBackgroundColor(Color.WHITE);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is boxed into obj as an Integer; receivers check what against 10001
                // and cast obj back to read the row.
                handler.obtainMessage(10001, position).sendToTarget();
                dismiss();
            }
        });
    }

    /** 各行显示的文字 */
    abstract List<String> rows();

    @Override
    public void showAsDropDown(View anchor) {
        mListView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, rows()));
        super.showAsDropDown(anchor);
    }
}
