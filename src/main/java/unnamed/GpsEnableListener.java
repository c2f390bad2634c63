package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "Ok" of the city screen's GPS question: opens the location settings; the screen checks GPS again
 * when they return (its request code 1).
 */
public class GpsEnableListener implements DialogInterface.OnClickListener {

    private static final int REQUEST_CODE_GPS = 1;

    private final Activity activity;

    public GpsEnableListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_GPS);
    }
}
