/*
 * Product filter popup built in code. Each filter adds a title and one CheckBox per option, each
 * box tagged with its option id. The boxes map is filled while building the rows and read again by
 * the confirm click, which turns checked boxes into ids grouped by filter key. The content sits in
 * a ScrollView, so long filter lists scroll.
 */
package com.pelberen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelberen.model.ProductFilterData;
import com.pelberen.model.ProductFilterResultData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品筛选弹窗：每个筛选项下列出可多选的选项；点“确定”把选中的 id 按筛选项的 key 分组，
 * 以 what=10001、obj=ProductFilterResultData 发给 handler 并关闭
 */
public class FilterPopupWindow extends PopupWindow {

    public static final int WHAT_FILTER_RESULT = 10001;

    public FilterPopupWindow(Context context, final Handler handler, final List<ProductFilterData.DataEntity> filters) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        // Maps each filter key to that filter's boxes in option order; the confirm lambda keeps
        // using it after construction.
        final Map<String, List<CheckBox>> boxes = new HashMap<>();
        for (ProductFilterData.DataEntity filter : filters) {
            TextView name = new TextView(context);
            name.setText(filter.getName());
            name.setTextColor(Color.parseColor("#333333"));
            content.addView(name);
            List<CheckBox> list = new ArrayList<>();
            // A filter with null options still gets its title and an empty list of boxes.
            if (filter.getOption() != null) {
                for (ProductFilterData.DataEntity.OptionEntity option : filter.getOption()) {
                    CheckBox box = new CheckBox(context);
                    box.setText(option.getName());
                    // The tag is cast back to Integer on confirm, so the option id must be stored
                    // as an Integer.
                    box.setTag(option.getId());
                    content.addView(box);
                    list.add(box);
                }
            }
            // Filters with the same key overwrite each other here; only the boxes of the last one
            // are read on confirm.
            boxes.put(filter.getKey(), list);
        }
        Button confirm = new Button(context);
        confirm.setText("确定");
        // Box states stay in the views between showings of the same instance, so earlier choices
        // remain checked.
        confirm.setOnClickListener(v -> {
            Map<String, List<Integer>> map = new HashMap<>();
            for (Map.Entry<String, List<CheckBox>> e : boxes.entrySet()) {
                List<Integer> ids = new ArrayList<>();
                for (CheckBox box : e.getValue()) {
                    if (box.isChecked()) {
                        ids.add((Integer) box.getTag());
                    }
                }
                // Keys with nothing checked are dropped; e.g. ids 3 and 5 checked under "type" and
                // nothing under "age" gives {type=[3,5]}, and no checks at all gives an empty map.
                if (!ids.isEmpty()) {
                    map.put(e.getKey(), ids);
                }
            }
            // sendToTarget queues the message, so the handler runs after this click returns.
            handler.obtainMessage(WHAT_FILTER_RESULT, new ProductFilterResultData(map)).sendToTarget();
            dismiss();
        });
        content.addView(confirm);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
