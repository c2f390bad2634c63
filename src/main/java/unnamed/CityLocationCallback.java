package unnamed;

import android.location.Location;

import com.pelberen.ui.insurance.ChooseCityListActivity;

/** A fix of the city screen's tracker is looked up as an address, which is logged. */
public class CityLocationCallback implements LocationCallback {

    private final ChooseCityListActivity activity;

    public CityLocationCallback(ChooseCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            ChooseCityListActivity.reverseGeocodeStatic(activity, location.getLatitude(), location.getLongitude());
        }
    }
}
