/*
 * Shows a centred single-field edit dialog with a title, hint, optional starting text, a clear
 * button and save and close buttons. onCreate builds the views, caps the input length and attaches
 * ClearButtonWatcher. Save trims the text and hands it to an ActivityTask listener, whose kind
 * decides between the e-mail post and the nickname post on its InformationActivity.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.ui.mine.InformationActivity;

import profile.ActivityTask;

public final class EditInfoDialog extends Dialog implements View.OnClickListener {

    public final String hint;

    public final String text;
    public EditText input;
    /**
     * Must be an ActivityTask at save time, since onClick casts it; null makes save do nothing.
     */
    public EditDialogListener listener;

    public String title;

    /**
     * Assigned in onCreate, so calling updateTitle before the dialog is created throws a
     * NullPointerException.
     */
    public TextView titleView;

    public EditInfoDialog(Activity context, String title2, String hint2, String text2) {
        super(context, R.style.DialogScaleCenter);
        this.title = title2;
        this.hint = hint2;
        this.text = text2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        View view = getLayoutInflater().inflate(R.layout.dialog_sex_information_change, null);
        // Three quarters of the screen width, e.g. 1080 px gives 810 px.
        setContentView(view, new LinearLayout.LayoutParams((dm.widthPixels * 3) / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
        view.findViewById(R.id.dialog_sex_information_change_close).setOnClickListener(this);
        view.findViewById(R.id.dialog_sex_information_change_save).setOnClickListener(this);
        this.titleView = (TextView) view.findViewById(R.id.dialog_sex_information_change_title);
        this.input = (EditText) view.findViewById(R.id.dialog_sex_information_change_content);
        ImageView clearButton = (ImageView) view.findViewById(R.id.dialog_sex_information_change_content_clear);
        clearButton.setOnClickListener(this);
        this.titleView.setText(this.title);
        this.input.setHint(this.hint);
        InputFilter[] inputFilterArr = new InputFilter[1];
        // The length cap is chosen by exact title text: that one title allows 8 characters, any
        // other title 30.
        if (this.title.equals("修改昵称")) {
            inputFilterArr[0] = new InputFilter.LengthFilter(8);
        } else {
            inputFilterArr[0] = new InputFilter.LengthFilter(30);
        }
        this.input.setFilters(inputFilterArr);
        // The watcher is attached before the starting text is set, so setText fires it and a
        // prefilled field shows the clear button at once; the length filter also applies to that
        // text, cutting a 40-character value to 30.
        this.input.addTextChangedListener(new ClearButtonWatcher(this, clearButton));
        // Empty text and that one literal leave the field blank so the hint shows.
        if (!TextUtils.isEmpty(this.text) && !this.text.equals("未完善")) {
            this.input.setText(this.text);
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.dialog_sex_information_change_close) {
            dismiss();
        } else if (v.getId() == R.id.dialog_sex_information_change_save) {
            String result = this.input.getText().toString().trim();
            EditDialogListener listener2 = this.listener;
            if (listener2 != null) {
                ActivityTask task = (ActivityTask) listener2;
                int type = task.kind;
                // The dialog dismissed after posting is the one held by the task, not this
                // instance directly.
                Dialog dialog = task.handler;
                InformationActivity activity = task.activity;
                // type 0 saves the e-mail, any other type the nickname
                switch (type) {
                    case 0:
                        activity.setEmailPost(result);
                        dialog.dismiss();
                        break;
                    default:
                        activity.setNickNamePost(result);
                        dialog.dismiss();
                        break;
                }
            }
        } else if (v.getId() == R.id.dialog_sex_information_change_content_clear) {
            this.input.setText("");
        }
    }

    public final void updateTitle(String title2) {
        this.title = title2;
        this.titleView.setText(title2);
    }
}
