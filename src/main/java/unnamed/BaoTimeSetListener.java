package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.pelberen.ui.insurance.InsuredInfoActivity;

/**
 * Keeps the date picked for the insured's start date and shows it in its row.
 */
public class BaoTimeSetListener implements DatePickerDialog.OnDateSetListener {

    private final InsuredInfoActivity activity;

    public BaoTimeSetListener(InsuredInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        InsuredInfoActivity.setYear(activity, year);
        InsuredInfoActivity.setMonth(activity, month);
        InsuredInfoActivity.setDay(activity, dayOfMonth);
        InsuredInfoActivity.updateDateText(activity, 2);
    }
}
