/*
 * PopupWindow holding a single tappable text row whose label the page sets with setCurrentType. A
 * tap closes the popup and then, if a listener is set, reports the fixed string "mypolicy"
 * whatever label is shown. The page's listener decides what to switch to.
 */
package com.pelberen.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 我的保单 / 产品预览 切换下拉框：显示另一种类型的名字，点击后回调 onChooseType("mypolicy") 由页面切换
 */
public class ChooseTypePopup extends PopupWindow {

    public interface ChooseTypeListener {
        void onChooseType(String type);
    }

    private final TextView mTypeText;
    private ChooseTypeListener mListener;

    public ChooseTypePopup(Context context) {
        super(context);
        mTypeText = new TextView(context);
        // 14 dp padding converted to pixels; e.g. 42 px at density 3.0.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        mTypeText.setPadding(padding, padding, padding, padding);
        mTypeText.setGravity(Gravity.CENTER);
        mTypeText.setTextSize(15);
        mTypeText.setTextColor(0xFF333333);
        mTypeText.setBackgroundColor(0xFFFFFFFF);
        mTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the callback runs.
                dismiss();
                // With no listener set, a tap only closes the popup.
                if (mListener != null) {
                    mListener.onChooseType("mypolicy");
                }
            }
        });
        setContentView(mTypeText);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnChooseTypeListener(ChooseTypeListener listener) {
        mListener = listener;
    }

    /** 下拉框里显示的类型名 */
    public void setCurrentType(String type) {
        mTypeText.setText(type);
    }
}
