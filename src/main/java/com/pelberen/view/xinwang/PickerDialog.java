/*
 * A dialog that lists job or industry names from PickerDataSource in a NumberPicker inside
 * SimpleDialog's content area, with the message view hidden. Confirm reports the name and code of
 * the item at the picker's current index. With a listener set, the dialog stays open for the page
 * to close; without one, confirm just dismisses it.
 */
package com.pelberen.view.xinwang;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.pelberen.R;
import com.pelberen.view.PickerDataSource;
import com.pelberen.view.dialog.SimpleDialog;

import java.util.List;

/**
 * 职业 (type 1) / 行业 (type 2) 选择框，确定后回调选中项的名称和代码（由页面关闭）
 */
public class PickerDialog extends SimpleDialog {

    public interface OnPickerSelectListener {
        void onPickerSelect(String text, String code);
    }

    public static final int TYPE_JOB = 1;
    public static final int TYPE_INDUSTRY = 2;

    private final List<PickerDataSource.Item> mItems;
    private final NumberPicker mPicker;
    private OnPickerSelectListener mListener;

    public PickerDialog(Context context, int type) {
        super(context);
        // Any type other than TYPE_JOB is treated as industry, both here and when choosing the
        // list.
        setTitleText(context.getString(type == TYPE_JOB ? R.string.views2_pick_job : R.string.views2_pick_industry));
        mMessage.setVisibility(View.GONE);
        mItems = type == TYPE_JOB ? PickerDataSource.getJobs() : PickerDataSource.getIndustries();
        String[] names = new String[mItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mItems.get(i).getName();
        }
        mPicker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen only by scrolling.
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mPicker.setMinValue(0);
        // The maximum is the last index. An empty list would give -1, which NumberPicker rejects,
        // so the list must not be empty.
        mPicker.setMaxValue(names.length - 1);
        mPicker.setDisplayedValues(names);
        // With wrapping off, scrolling stops at the first and the last item.
        mPicker.setWrapSelectorWheel(false);
        mContent.addView(mPicker, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the minimum is 0, getValue is directly the index into mItems.
                PickerDataSource.Item item = mItems.get(mPicker.getValue());
                if (mListener != null) {
                    mListener.onPickerSelect(item.getName(), item.getCode());
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setOnPickerSelectListener(OnPickerSelectListener listener) {
        mListener = listener;
    }
}
