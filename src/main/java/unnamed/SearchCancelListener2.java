/*
 * Click listener that dismisses the PopupWindow given at construction, which needs to be the same
 * instance SearchPopupListener2 opens over the accident list.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.pelberen.ui.insurance.AccidentInsuranceActivity;

/** Closes the accident list's search popup. */
public class SearchCancelListener2 implements View.OnClickListener {

    private final PopupWindow popupWindow;

    public SearchCancelListener2(AccidentInsuranceActivity activity, PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
