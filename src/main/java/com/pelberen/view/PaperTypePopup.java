/*
 * Builds a scrolling, full-width popup list of certificate type names from the given PaperTypeData
 * list, with one padded TextView per entry in list order. Tapping an entry sends MSG_SELECTED
 * (10001) to the handler with the entry's index boxed as an Integer, then dismisses the popup. The
 * caller maps the index back into its own list, so that list must keep the same order.
 * PolicyTypePopup reuses this unchanged.
 */
package com.pelberen.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelberen.model.PaperTypeData;

import java.util.List;

/**
 * 证件类型下拉框：列出类型名，选中后给 handler 发 what = 10001、obj = 选中的下标 (Integer)，并关闭
 */
public class PaperTypePopup extends PopupWindow {

    public static final int MSG_SELECTED = 10001;

    public PaperTypePopup(Context context, final Handler handler, List<PaperTypeData> types) {
        super(context);
        // Padding is given in dp and converted with the screen density: at density 2.0, 16 dp
        // becomes 32 px horizontally and 12 dp becomes 24 px vertically.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < types.size(); i++) {
            // Copied into a final local so each row's listener keeps its own index.
            final int index = i;
            TextView item = new TextView(context);
            item.setText(types.get(i).getTypeName());
            item.setTextSize(15);
            item.setTextColor(0xFF333333);
            item.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = handler.obtainMessage(MSG_SELECTED, Integer.valueOf(index));
                    handler.sendMessage(msg);
                    dismiss();
                }
            });
            list.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a transparent but non-null background, so a tap
        // outside the list closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
