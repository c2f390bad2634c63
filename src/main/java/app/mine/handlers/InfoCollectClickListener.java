/*
 * Click handler for the information-collection list screen that opens one of two screens, chosen
 * by the mode fixed at construction.
 */
package app.mine.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelberen.ui.mine.InformationActivity;
import com.pelberen.ui.mine.order.OrderActivity;
import com.pelberen.ui.mine.setting.InformationCollectListActivity;

public final class InfoCollectClickListener implements View.OnClickListener {
    public final int mode;

    public final InformationCollectListActivity activity;

    public InfoCollectClickListener(InformationCollectListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 opens the personal information page, any other mode the order list.
        switch (mode) {
            case 0: {
                // The information screen is started directly on the activity with no extras.
                activity.startActivity(new Intent(activity, InformationActivity.class));

                break;
            }
            default: {
                // The order screen is reached through the activity's launchManagerService, not
                // startActivity on the activity. A bundle stored under "startactivity_data"
                // carries "page" set to 0.
                Intent intent1 = new Intent();
                intent1.setClass(activity, OrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("page", 0);
                intent1.putExtra("startactivity_data", bundle);
                activity.launchManagerService.startActivity(intent1);

                break;
            }
        }
    }

}
