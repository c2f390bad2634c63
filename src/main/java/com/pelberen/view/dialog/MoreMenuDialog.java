/*
 * Two-item menu that reuses the dialog's two buttons: cancel serves as the first item and confirm
 * as the second. Each pair of setters (history and first, rules and second) targets the same
 * button. These setters add no dismiss of their own, so a handler has to close the dialog.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;
import com.pelberen.R;

/**
 * 更多菜单：使用记录、规则
 */
public class MoreMenuDialog extends SimpleDialog {

    public MoreMenuDialog(Context context) {
        super(context);
        setCancelText(context.getString(R.string.views_history));
        setConfirmText(context.getString(R.string.views_rules));
    }

    public void setOnHistoryClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setOnRulesClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    /** 两个菜单项的文字 */
    public void setMenuTexts(String first, String second) {
        setCancelText(first);
        setConfirmText(second);
    }

    public void setOnFirstClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setOnSecondClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }
}
