/*
 * Package-private base for the list pickers. The constructor sets the title and hides the message
 * and confirm button. Subclasses supply names() and onPick, and show() turns the names into one
 * full-width button per row.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 列表选择框的共同部分：每次 show 时按当前列表一项一行重建（列表可以在建好对话框后再填），
 * 点一项把下标交给 onPick；关闭由页面自己做。
 */
abstract class PickListDialog extends SimpleDialog {

    PickListDialog(Context context, String title) {
        super(context);
        setTitleText(title);
        mMessage.setVisibility(View.GONE);
        mConfirm.setVisibility(View.GONE);
    }

    /** 各行显示的文字 */
    abstract List<String> names();

    abstract void onPick(View v, int position);

    @Override
    public void show() {
        // Clearing first stops rows from piling up when the same dialog is shown again; without it
        // a second show would list every name twice.
        mContent.removeAllViews();
        List<String> names = names();
        for (int i = 0; i < names.size(); i++) {
            final int position = i;
            Button button = new Button(getContext());
            button.setText(names.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPick(v, position);
                }
            });
            mContent.addView(button, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Rows are built before super.show(), so the dialog opens with the current list in place;
        // an empty list adds no rows.
        super.show();
    }
}
