/*
 * Click listener that hides the home screen's search popup by dismissing the PopupWindow passed in
 * at construction. That must be the same instance SearchPopupListener shows for the click to close
 * anything.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.pelberen.ui.home.HomeActivity;

/** "取消" closes the search bar. */
public class SearchCancelListener implements View.OnClickListener {

    private final HomeActivity activity;
    private final PopupWindow popupWindow;

    public SearchCancelListener(HomeActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
