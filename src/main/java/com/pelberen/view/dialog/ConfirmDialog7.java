/*
 * Builds a two-button prompt whose texts all come from string resources. The cancel button only
 * dismisses. The confirm button has no handler of its own until setListener installs one that
 * forwards the clicked view.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

import com.pelberen.R;

/**
 * 未绑定银行卡提示框：去绑定 / 取消
 */
public class ConfirmDialog7 extends SimpleDialog {

    public interface ConfirmDialogListener {
        void onConfirm(View confirmView);
    }

    public ConfirmDialog7(Context context) {
        super(context);
        setMessageText(context.getString(R.string.p17_bind_bank_first));
        setCancelText(context.getString(R.string.p17_cancel));
        setConfirmText(context.getString(R.string.p17_go_bind));
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The confirm click does not dismiss the dialog here; the listener receives the button view
     * and has to close the dialog itself.
     */
    public void setListener(final ConfirmDialogListener listener) {
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(v);
            }
        });
    }
}
