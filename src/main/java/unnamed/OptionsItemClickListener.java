package unnamed;

import android.content.DialogInterface;

import com.pelberen.ui.insurance.InsuredInfoActivity;

/**
 * A choice of the insured info screen's options dialog (its current options): shown as the
 * relation, whose code (1 for the first) is kept.
 */
public class OptionsItemClickListener implements DialogInterface.OnClickListener {

    private final InsuredInfoActivity activity;

    public OptionsItemClickListener(InsuredInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InsuredInfoActivity.getRelationView(activity).setText(InsuredInfoActivity.getOptions(activity)[which]);
        InsuredInfoActivity.setRelation(activity, String.valueOf(which + 1));
    }
}
