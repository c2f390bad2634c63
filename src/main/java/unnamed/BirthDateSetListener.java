package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.pelberen.ui.insurance.InsuredInfoActivity;

/**
 * Keeps the date picked for the insured's birth date and shows it in its row.
 */
public class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

    private final InsuredInfoActivity activity;

    public BirthDateSetListener(InsuredInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        InsuredInfoActivity.setYear(activity, year);
        InsuredInfoActivity.setMonth(activity, month);
        InsuredInfoActivity.setDay(activity, dayOfMonth);
        InsuredInfoActivity.updateDateText(activity, 1);
    }
}
