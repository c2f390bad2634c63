package unnamed;

import android.os.Handler;

import com.pelberen.startup.StartupActivity;

/**
 * The start screen's update handler (the update check answers to CityFoundHandler).
 */
public class UpdateHandler extends Handler {

    private final StartupActivity activity;

    public UpdateHandler(StartupActivity activity) {
        this.activity = activity;
    }
}
