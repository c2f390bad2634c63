/*
 * Click listener that shows the accident list's search popup anchored to the activity's top bar
 * rather than to the clicked button, so it drops down under the whole bar.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.pelberen.ui.insurance.AccidentInsuranceActivity;

/** Opens the accident list's search popup below the title bar. */
public class SearchPopupListener2 implements View.OnClickListener {

    private final AccidentInsuranceActivity activity;
    private final PopupWindow popupWindow;

    public SearchPopupListener2(AccidentInsuranceActivity activity, View searchView, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Unlike the home listener, focusable is not set here, so the popup keeps whatever focus
        // setting it was created with.
        popupWindow.showAsDropDown(AccidentInsuranceActivity.getTopBar(activity));
    }
}
