package unnamed;

import android.content.DialogInterface;

import com.pelberen.ui.insurance.InsuredInfoActivity;

/**
 * The certificate type picked for the insured: its label in the row, its code (1 for the first,
 * the ID card) kept.
 */
public class CertificateTypeItemClickListener implements DialogInterface.OnClickListener {

    private final InsuredInfoActivity activity;
    private final String[] options;

    public CertificateTypeItemClickListener(InsuredInfoActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String code = String.valueOf(which + 1);
        InsuredInfoActivity.getCertificatesTypeView(activity).setText(options[which]);
        InsuredInfoActivity.setCertificateType(activity, code);
    }
}
