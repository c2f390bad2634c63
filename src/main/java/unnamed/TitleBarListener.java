package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelberen.ui.home.HomeActivity;
import com.pelberen.ui.insurance.ChooseCityListActivity;

/** The home screen's title (the city) opens the city list; the chosen city comes back as its result. */
public class TitleBarListener implements View.OnClickListener {

    private final HomeActivity activity;

    public TitleBarListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, ChooseCityListActivity.class), HomeActivity.REQUEST_CITY);
    }
}
