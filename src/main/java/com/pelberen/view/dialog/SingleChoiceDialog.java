/*
 * Shows a list of options as one button per item in the content area, with the message and confirm
 * button hidden. A tap dismisses the dialog first and then calls all three listener methods with
 * the item's index, so an implementer overrides only the one it needs. The cancel button keeps the
 * base behaviour of closing without a selection.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 单选列表框：点一项就关闭，并把下标交给监听（各页面用的回调名字不同，都会收到）
 */
public class SingleChoiceDialog extends SimpleDialog {

    public interface Listener {
        default void onItemSelected(int index) {
        }

        default void onSelected(int which) {
        }

        default void onChoice(int which) {
        }
    }

    private Listener mListener;

    public SingleChoiceDialog(Context context, String[] items) {
        super(context);
        mMessage.setVisibility(View.GONE);
        mConfirm.setVisibility(View.GONE);
        // Copying i into a final local gives each click handler its own index, e.g. the third
        // button reports 2; an empty items array adds no buttons.
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            Button button = new Button(context);
            button.setText(items[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onItemSelected(index);
                        mListener.onSelected(index);
                        mListener.onChoice(index);
                    }
                }
            });
            mContent.addView(button, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Both setters write the same field, so the last one called wins.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setOnItemSelectedListener(Listener listener) {
        mListener = listener;
    }
}
