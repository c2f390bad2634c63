/*
 * Confirmation before dialing. The two-argument constructor shows the phone number as the message
 * and relabels the confirm button; the one-argument constructor leaves SimpleDialog's defaults.
 * The setters are aliases: every cancel or left name wires the cancel button, and every call,
 * confirm or right name wires the confirm button.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import com.pelberen.R;

/**
 * 拨打电话确认框，显示号码；拨打由调用方在确认监听里做
 */
public class CallDialog extends SimpleDialog {

    public CallDialog(Context context) {
        super(context);
    }

    /**
     * phone is shown verbatim as the message; it is not formatted or checked here.
     */
    public CallDialog(Context context, String phone) {
        super(context);
        setMessageText(phone);
        setConfirmText(context.getString(R.string.views_call));
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setCallClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setCallListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnCallClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }
}
