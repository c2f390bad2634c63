package unnamed;

import android.content.DialogInterface;

import com.pelberen.ui.insurance.InsuredInfoActivity;

/**
 * The relation picked for the insured: its text in the row, its code (1 for the first) kept.
 */
public class RelationItemClickListener implements DialogInterface.OnClickListener {

    private final InsuredInfoActivity activity;
    private final String[] options;

    public RelationItemClickListener(InsuredInfoActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InsuredInfoActivity.getRelationView(activity).setText(options[which]);
        InsuredInfoActivity.setRelation(activity, String.valueOf(which + 1));
    }
}
