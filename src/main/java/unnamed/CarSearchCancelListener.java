/*
 * Closes the car insurance search popup when its cancel control is clicked; the activity passed to
 * the constructor is not kept.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.pelberen.ui.insurance.CarInsuranceActivity;

/** The car insurance search popup's cancel: closes the popup. */
public class CarSearchCancelListener implements View.OnClickListener {

    private final PopupWindow popupWindow;

    public CarSearchCancelListener(CarInsuranceActivity activity, PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
