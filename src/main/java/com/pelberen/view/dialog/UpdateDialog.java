/*
 * Update prompt whose confirm and cancel actions are handed to the caller through
 * setOnUpdateClickListener and setOnCloseClickListener. Without those listeners, both buttons just
 * dismiss.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import com.pelberen.R;

/**
 * 版本更新框：版本号、更新内容；更新和关闭交给调用方
 */
public class UpdateDialog extends SimpleDialog {

    public UpdateDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.views_update_title));
        setConfirmText(context.getString(R.string.views_update));
    }

    public UpdateDialog(Context context, boolean mandatory, String versionName, String versionTitle, String versionContent) {
        super(context);
        // An empty or null title falls back to the default title resource.
        setTitleText(TextUtils.isEmpty(versionTitle) ? context.getString(R.string.views_update_title) : versionTitle);
        // E.g. versionName 2.1.0 gives the first line V2.1.0, with the content on the line below
        // it.
        setMessageText("V" + versionName + "\n" + versionContent);
        setConfirmText(context.getString(R.string.views_update));
        // Only the cancel label changes with mandatory; what the button does is up to the close
        // listener.
        setCancelText(context.getString(mandatory ? R.string.views_exit : R.string.views_later));
    }

    public void setContent(String text) {
        setMessageText(text);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setOnUpdateClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }
}
