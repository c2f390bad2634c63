/*
 * Builds a dialog around one NumberPicker wheel of bank names. The caller fills it with
 * setBankList and shows it through getPicker. On confirm the dialog closes and the selected name,
 * wrapped in OptionData, goes to the listener. The wheel value is used directly as an index into
 * the stored list, so the wheel's range must match the list size, which setBankList maintains.
 */
package com.pelberen.activity.bgunion.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.pelberen.R;
import com.pelberen.model.OptionData;
import com.pelberen.view.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 开户银行选择：一列银行名，点确定把选中的银行交给 BankPickerListener
 */
public class BankPicker {

    public interface BankPickerListener {
        void onPick(OptionData data);
    }

    private final SimpleDialog mPicker;
    private final NumberPicker mWheel;
    private final List<String> mBankList = new ArrayList<>();
    private BankPickerListener mListener;

    public BankPicker(Activity activity) {
        mPicker = new SimpleDialog(activity);
        mPicker.setTitleText(activity.getString(R.string.union_bank_title));
        mWheel = new NumberPicker(activity);
        // Blocking descendant focus stops the wheel's inner text field from taking focus. Turning
        // off wrapping makes the first and last banks hard ends.
        mWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mWheel.setWrapSelectorWheel(false);
        LinearLayout content = mPicker.findViewById(R.id.dialog_content);
        content.addView(mWheel, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The message view is hidden so that only the wheel shows in the dialog content.
        mPicker.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        mPicker.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPicker.dismiss();
                // With an empty list the wheel still has the range 0..0, so confirming then only
                // dismisses the dialog without calling the listener.
                if (mListener != null && !mBankList.isEmpty()) {
                    mListener.onPick(new OptionData(mBankList.get(mWheel.getValue())));
                }
            }
        });
    }

    public void setBankList(List<String> bankList) {
        // The names are copied into the picker's own list, so later changes to the caller's list
        // do not reach the wheel. A null list counts as empty.
        mBankList.clear();
        if (bankList != null) {
            mBankList.addAll(bankList);
        }
        // 先清掉旧的显示值，再按新的条数设范围
        mWheel.setDisplayedValues(null);
        // The maximum never goes below 0. For example, 3 banks give the range 0..2, while 0 banks
        // give 0..0 instead of 0..-1.
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(mBankList.size() - 1, 0));
        if (!mBankList.isEmpty()) {
            mWheel.setDisplayedValues(mBankList.toArray(new String[0]));
        }
        // Every reload resets the selection to the first bank.
        mWheel.setValue(0);
    }

    public SimpleDialog getPicker() {
        return mPicker;
    }

    public void setListener(BankPickerListener listener) {
        mListener = listener;
    }
}
