package unnamed;

import android.location.Location;
import android.location.LocationListener;

import com.pelberen.ui.insurance.ChooseCityListActivity;

/** A network fix of the city screen is looked up as an address, which is logged. */
public class NetworkLocationListener implements LocationListener {

    private final ChooseCityListActivity activity;

    public NetworkLocationListener(ChooseCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        ChooseCityListActivity.reverseGeocodeStatic(activity, location.getLatitude(), location.getLongitude());
    }
}
