/*
 * Keeps an InformationActivity, an EditInfoDialog and an int kind in final fields for use as an
 * EditDialogListener; it declares no methods itself.
 */
package profile;

import com.pelberen.ui.mine.InformationActivity;

import dialog.EditDialogListener;
import dialog.EditInfoDialog;

public final class ActivityTask implements EditDialogListener {

    public final InformationActivity activity;
    public final EditInfoDialog handler;
    public final int kind;

    public ActivityTask(InformationActivity activity, EditInfoDialog handler, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.handler = handler;
    }
}
