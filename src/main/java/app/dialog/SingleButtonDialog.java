/*
 * Centred confirmation dialog with one button. The content text, button label, an optional icon
 * and an optional title are filled in onCreate. Pressing the button dismisses the dialog and then
 * calls listener if one has been set.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberen.R;

public final class SingleButtonDialog extends Dialog implements View.OnClickListener {
    public final String title;
    public final String content;
    public final int iconRes;
    public final String buttonText;
    /**
     * Optional and assigned after construction; if it is left null, the button only dismisses the
     * dialog.
     */
    public ConfirmListener listener;
    public TextView contentView;

    public SingleButtonDialog(Activity activity, String content, String title, int iconRes, String buttonText) {
        super(activity, R.style.DialogScaleCenter);
        this.content = content;
        this.title = title;
        this.iconRes = iconRes;
        this.buttonText = buttonText;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        View view = getLayoutInflater().inflate(R.layout.dialog_single_button, null);
        // The width is four fifths of the screen: 1080 px becomes 864 px.
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);


        Button confirmBtn = view.findViewById(R.id.dialog_single_button_btn);
        confirmBtn.setOnClickListener(this);
        TextView titleView = view.findViewById(R.id.dialog_single_button_title);
        contentView = view.findViewById(R.id.dialog_single_button_content);
        ImageView iconView = view.findViewById(R.id.dialog_single_button_icon);

        contentView.setText(content);
        confirmBtn.setText(buttonText);

        // An iconRes of 0 means no icon, and the content text becomes larger (16 sp instead of 14
        // sp).
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            contentView.setTextSize(14);
        } else {
            contentView.setTextSize(16);
        }

        // Only null hides the title; an empty string keeps an empty visible title.
        if (title == null) titleView.setVisibility(View.GONE);
        else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    @Override
    public final void onClick(View v) {
        if(v.getId()==R.id.dialog_single_button_btn){
            // The dialog is dismissed before the callback runs, so the listener may safely open
            // another dialog.
            dismiss();
            if(listener!=null) listener.onConfirm();
        }
    }
}
