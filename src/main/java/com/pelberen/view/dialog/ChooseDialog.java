/*
 * Hides the message text and the confirm button, then adds one full-width Button under the title
 * for each entry of the apply-types string array.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelberen.R;

/**
 * 车轮理赔申请方式：本人申请 (0)、代学员申请 (1)、渠道申请 (2)，点一项回调 onChoose(下标) 并关闭
 */
public class ChooseDialog extends SimpleDialog {

    public interface ChooseListener {
        void onChoose(int index);
    }

    private ChooseListener mListener;

    public ChooseDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.views2_choose_apply));
        mMessage.setVisibility(View.GONE);
        mConfirm.setVisibility(View.GONE);
        String[] items = context.getResources().getStringArray(R.array.views2_apply_types);
        for (int i = 0; i < items.length; i++) {
            // Copying i into a final local gives each click handler its own index, and the order
            // of the array resource decides which index each button reports.
            final int index = i;
            Button button = new Button(context);
            button.setText(items[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling back. mListener is read at click time, so it can be
                    // set after construction; with no listener a click only closes the dialog.
                    dismiss();
                    if (mListener != null) {
                        mListener.onChoose(index);
                    }
                }
            });
            mContent.addView(button, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnChooseListener(ChooseListener listener) {
        mListener = listener;
    }
}
