/*
 * Picker that turns each PaperTypeData in payTypes into a full-width button under the title, with
 * the message and confirm button hidden. Unlike the PickListDialog pickers, it builds the buttons
 * once in the constructor, so later changes to the list never show. A tap passes the button and
 * its index to the listener and never dismisses.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelberen.model.PaperTypeData;

import java.util.List;

/**
 * 理赔方式选择框：每种方式一个按钮，点中时把按钮和下标交给监听（由页面决定何时关闭）
 */
public class PayTypePickerDialog extends SimpleDialog {

    public interface OnPayTypeSelectListener {
        void onPayTypeSelect(View view, int payType);
    }

    private OnPayTypeSelectListener mListener;

    public PayTypePickerDialog(Context context, List<PaperTypeData> payTypes, String title) {
        super(context);
        setTitleText(title);
        mMessage.setVisibility(View.GONE);
        mConfirm.setVisibility(View.GONE);
        for (int i = 0; i < payTypes.size(); i++) {
            // The index is copied into a final local so each click handler keeps its own value;
            // for example, the third button always reports 2.
            final int index = i;
            Button button = new Button(context);
            button.setText(payTypes.get(i).getTypeName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPayTypeSelect(v, index);
                    }
                }
            });
            mContent.addView(button, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnPayTypeSelectListener(OnPayTypeSelectListener listener) {
        mListener = listener;
    }
}
