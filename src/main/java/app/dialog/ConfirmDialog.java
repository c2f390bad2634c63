/*
 * Builds a two-button confirmation dialog from three strings, laid out in onCreate and sized to
 * four fifths of the screen width. Both buttons share one click handler. It dismisses first, then
 * calls listener.onConfirm for the confirm view or onCancel for any other view. Because the
 * listener field is read only at click time, it may be assigned after construction or show.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberen.R;

/**
 * Centered question with a cancel and a confirm button. Either button dismisses the dialog, then
 * tells the listener, which may be set after show().
 */
public final class ConfirmDialog extends Dialog implements View.OnClickListener {
    public final String content;
    public final String cancelText;
    public final String confirmText;
    public ConfirmDialogListener listener;

    public ConfirmDialog(Context context, String content, String cancelText, String confirmText) {
        super(context, R.style.DialogScaleCenter);
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        View view = getLayoutInflater().inflate(R.layout.shop_dialog_confirm, null);
        // The width uses integer arithmetic, so a 1080 px wide screen gives 1080 * 4 / 5 = 864 px;
        // the height wraps the content.
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Outside taps are ignored, so the dialog closes through its buttons or the back key; the
        // back key bypasses onClick and never reaches the listener.
        setCanceledOnTouchOutside(false);
        ((TextView) view.findViewById(R.id.shop_dialog_confirm_content)).setText(content);
        TextView cancel = view.findViewById(R.id.shop_dialog_confirm_cancel);
        TextView confirm = view.findViewById(R.id.shop_dialog_confirm_ok);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.shop_dialog_confirm_ok) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
