/*
 * Builds three linked NumberPicker columns for province, city and district from a tree where each
 * entry's child list is the next level. mLevels holds the entries behind each column, and fill
 * rebuilds a column and those after it from the choice in the column before. Confirm collects the
 * chosen entry of each non-empty column into a list and sends it to the handler.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.pelberen.model.ProfessionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 省 / 市 / 区 三列选择框，数据是接口给的地区树（每项的 child 为下一级）。
 * 点确定时把选中的三级（省、市、区）作为 what = 10001 的消息发给 handler。
 */
public class AreaPickerDialog extends SimpleDialog {

    public static final int WHAT_AREA_SELECTED = 10001;

    private final List<ProfessionData.DataEntity> mProvinces;
    /**
     * Index 0 to 2 is province, city, district; mLevels.get(i) is always the data shown in
     * mColumns[i].
     */
    private final NumberPicker[] mColumns = new NumberPicker[3];
    private final List<List<ProfessionData.DataEntity>> mLevels = new ArrayList<>();

    public AreaPickerDialog(Context context, List<ProfessionData.DataEntity> provinces, final Handler handler, String title,
                            String productNumber) {
        super(context);
        mProvinces = provinces;
        setTitleText(title);
        mMessage.setVisibility(View.GONE);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mColumns.length; i++) {
            final int level = i;
            mColumns[i] = new NumberPicker(context);
            // Blocks the picker's text field so values are only chosen by scrolling.
            mColumns[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            mColumns[i].setWrapSelectorWheel(false);
            mColumns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Changing one column rebuilds every column after it, and each of those resets
                    // to its first entry.
                    fill(level + 1);
                }
            });
            row.addView(mColumns[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mLevels.add(new ArrayList<ProfessionData.DataEntity>());
        }
        mContent.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Fills all three columns from the first province down.
        fill(0);
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                List<ProfessionData.DataEntity> chosen = new ArrayList<>();
                for (int i = 0; i < mColumns.length; i++) {
                    // Empty columns are skipped, so the sent list may hold fewer than three
                    // entries, for example only a province when it has no children.
                    if (!mLevels.get(i).isEmpty()) {
                        chosen.add(mLevels.get(i).get(mColumns[i].getValue()));
                    }
                }
                // The handler gets this message with the list as obj.
                handler.sendMessage(Message.obtain(handler, WHAT_AREA_SELECTED, chosen));
            }
        });
    }

    /** 按上一列的选中项重填第 level 列及其后各列 */
    private void fill(int level) {
        for (int i = level; i < mColumns.length; i++) {
            List<ProfessionData.DataEntity> items = i == 0 ? mProvinces : childrenOf(i - 1);
            List<ProfessionData.DataEntity> column = mLevels.get(i);
            column.clear();
            column.addAll(items == null ? Collections.<ProfessionData.DataEntity>emptyList() : items);
            // An empty column still gets one blank name, so the picker keeps a valid single value
            // at 0.
            String[] names = new String[Math.max(1, column.size())];
            names[0] = "";
            for (int j = 0; j < column.size(); j++) {
                names[j] = column.get(j).getName();
            }
            // Clearing the old names first keeps the picker from pairing the new range with the
            // previous array's length; for example, going from 5 names to 12 would otherwise meet
            // the old 5.
            mColumns[i].setDisplayedValues(null);
            mColumns[i].setMinValue(0);
            mColumns[i].setMaxValue(names.length - 1);
            mColumns[i].setDisplayedValues(names);
            mColumns[i].setValue(0);
        }
    }

    private List<ProfessionData.DataEntity> childrenOf(int level) {
        List<ProfessionData.DataEntity> column = mLevels.get(level);
        // An empty column above, or a selected entry with no child list, gives null, which fill
        // treats as an empty column.
        return column.isEmpty() ? null : column.get(mColumns[level].getValue()).getChild();
    }
}
