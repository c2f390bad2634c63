/*
 * Closes the given popup window when its cancel view is clicked.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.pelberen.ui.insurance.TrafficActivity;

/** The search popup's cancel: closes the popup. */
public class PopupCancelListener implements View.OnClickListener {

    private final PopupWindow popupWindow;

    public PopupCancelListener(TrafficActivity activity, PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
