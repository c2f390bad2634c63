package unnamed;

import android.app.Activity;

/**
 * Stand-in for the device's location tracking (not rebuilt here): it reports no fix, so its
 * callback is never called and the city is the one the user chooses.
 */
public class LocationTracker {

    public LocationTracker(LocationCallback callback, Activity activity, int requestCode, boolean once) {
    }

    /** Seconds between fixes. */
    public void setInterval(int interval) {
    }

    public void start() {
    }

    public void stop() {
    }
}
