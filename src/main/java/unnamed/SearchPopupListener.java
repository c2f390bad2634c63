/*
 * Click listener that opens the home search popup anchored below the clicked view;
 * SearchCancelListener closes the same window.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.pelberen.ui.home.HomeActivity;

/** The title bar's search button shows the search bar under it. */
public class SearchPopupListener implements View.OnClickListener {

    private final HomeActivity activity;
    private final View searchView;
    private final PopupWindow popupWindow;

    public SearchPopupListener(HomeActivity activity, View searchView, PopupWindow popupWindow) {
        this.activity = activity;
        this.searchView = searchView;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Focusable is set before showing so that the popup's edit field can take focus and
        // keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v);
        popupWindow.update();
    }
}
