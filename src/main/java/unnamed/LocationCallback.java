package unnamed;

import android.location.Location;

/** Receives the fixes of a LocationTracker. */
public interface LocationCallback {

    void onLocationChanged(Location location);
}
