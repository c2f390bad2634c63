package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.pelberen.ui.insurance.CarInsuranceActivity;

/** The car insurance title bar's search button: the search popup drops down under the title bar. */
public class CarSearchPopupListener implements View.OnClickListener {

    private final CarInsuranceActivity activity;
    private final PopupWindow popupWindow;

    public CarSearchPopupListener(CarInsuranceActivity activity, View searchView, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.showAsDropDown(CarInsuranceActivity.getTopBar(activity));
        popupWindow.update();
    }
}
