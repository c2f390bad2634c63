/*
 * Responds to a city change broadcast. A missing or empty city extra is ignored; otherwise the
 * city is saved under CITY, shown in the home title bar, and the insurance data reloads through a
 * new InsuranceReloadTask.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelberen.ui.home.HomeActivity;

/** A city changed elsewhere (HomeActivity.ACTION_HOME, extra "city"): the title shows it and the categories reload. */
public class CityChangeReceiver extends BroadcastReceiver {

    private final HomeActivity activity;

    public CityChangeReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String city = intent.getStringExtra("city");
        if (TextUtils.isEmpty(city)) {
            return;
        }
        Prefs.putString(activity, "CITY", city);
        HomeActivity.getTopBarView(activity).setTitle(city);
        activity.new InsuranceReloadTask().execute();
    }
}
