/*
 * Handler on the given looper that writes a chosen insurance type into the rapid application form,
 * using the message's obj as the text.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.RapidApplicationOfInsuranceActivity;

/**
 * The insurance type picked in the dialog is shown in the form.
 */
public class RapidApplyHandler extends Handler {

    private final RapidApplicationOfInsuranceActivity activity;

    public RapidApplyHandler(RapidApplicationOfInsuranceActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast expects msg.obj to be a String; a message carrying any other object type throws
        // ClassCastException here.
        RapidApplicationOfInsuranceActivity.getApplyTypeView(activity).setText((String) msg.obj);
    }
}
