/*
 * Click handler for ActivityActivity chosen by actionType: 0 closes the activity, and any other
 * value opens CartActivity.
 */
package app.ui.callback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelberen.ui.index.ActivityActivity;
import com.pelberen.ui.index.CartActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int actionType;
    public final ActivityActivity activity;

    public ActivityClickListener(ActivityActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                activity.finish();
                break;
            default:
                // The cart intent carries an empty Bundle under startactivity_data and is launched
                // through the activity's launchManagerService, not through startActivity.
                Intent i_cart = new Intent();
                i_cart.setClass(activity, CartActivity.class);
                Bundle bundle_cart = new Bundle();
                i_cart.putExtra("startactivity_data", bundle_cart);
                activity.launchManagerService.startActivity(i_cart);
                break;
        }
    }
}
