package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.pelberen.ui.insurance.TrafficActivity;

/** The title bar's search button: the search popup drops down under the title bar. */
public class TopBarSearchListener implements View.OnClickListener {

    private final TrafficActivity activity;
    private final PopupWindow popupWindow;

    public TopBarSearchListener(TrafficActivity activity, View popupView, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.showAsDropDown(TrafficActivity.getTopBarView(activity));
        popupWindow.update();
    }
}
