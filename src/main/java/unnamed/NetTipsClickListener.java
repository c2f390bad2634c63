/*
 * Click handler that opens the system's wireless settings screen from the title bar's notice.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.pelberen.view.TopBarView;

/**
 * The title bar's "no network" line opens the system's network settings.
 */
public class NetTipsClickListener implements View.OnClickListener {

    private final TopBarView topBarView;
    private final Context context;

    public NetTipsClickListener(TopBarView topBarView, Context context) {
        this.topBarView = topBarView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Needed because the stored context may not be an activity, and starting an activity from
        // a context that is not an activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
