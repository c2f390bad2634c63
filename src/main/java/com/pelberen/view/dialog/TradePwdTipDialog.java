/*
 * Prompt whose message and confirm label come from string resources. Confirm closes the dialog and
 * then notifies TradePwdTipListener, while cancel keeps the base dismiss.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import com.pelberen.R;

/**
 * 还没有交易密码的提示
 */
public class TradePwdTipDialog extends SimpleDialog {

    public TradePwdTipDialog(Context context) {
        super(context);
        setMessageText(context.getString(R.string.views_trade_pwd_tip));
        setConfirmText(context.getString(R.string.views_trade_pwd_set));
    }

    public interface TradePwdTipListener {
        default void onConfirm(View view) {
        }
    }

    private TradePwdTipListener mListener;

    public void setTradePwdTipListener(TradePwdTipListener listener) {
        mListener = listener;
    }

    {
        // Set in an initializer, so it is in place before the constructor body runs; the dialog
        // closes on confirm even when no listener is set.
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(v);
                }
            }
        });
    }
}
