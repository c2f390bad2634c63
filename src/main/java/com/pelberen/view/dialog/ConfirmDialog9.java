/*
 * Confirm dialog that adds a single-line, email-type EditText to mContent. Confirm passes the
 * trimmed input to the listener and leaves validation and closing to it. Cancel goes to the
 * listener's onCancel, or dismisses when no listener is set. setListener and setConfirmListener
 * assign the same field.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelberen.R;

/**
 * 带邮箱输入框的确认框：点确定把输入的文字交给 onConfirm，由调用方校验后关闭
 */
public class ConfirmDialog9 extends SimpleDialog {

    public interface ConfirmDialogListener {
        void onConfirm(String text);

        void onCancel(View view);
    }

    private final EditText mInput;
    private ConfirmDialogListener mListener;

    public ConfirmDialog9(Context context, String message, String cancel, String confirm) {
        super(context);
        setMessageText(message);
        setCancelText(cancel);
        setConfirmText(confirm);
        mInput = new EditText(context);
        mInput.setHint(R.string.union_email_hint);
        mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mInput.setSingleLine(true);
        mContent.addView(mInput, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm(mInput.getText().toString().trim());
                }
            }
        });
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener that is set must dismiss on cancel itself; this code only closes the
                // dialog in the no-listener case.
                if (mListener != null) {
                    mListener.onCancel(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setListener(ConfirmDialogListener listener) {
        mListener = listener;
    }

    /**
     * Overloads the inherited View.OnClickListener setter used in the constructor; passing a
     * ConfirmDialogListener selects this version, which only stores the listener.
     */
    public void setConfirmListener(ConfirmDialogListener listener) {
        mListener = listener;
    }
}
