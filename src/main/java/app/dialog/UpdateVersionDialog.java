/*
 * Dialog that shows the update-version layout, built in the constructor; outside taps never
 * dismiss it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import com.pelberen.R;

public final class UpdateVersionDialog extends Dialog {
    public UpdateVersionDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_update_version_layout);
        setCanceledOnTouchOutside(false);
    }
}
