package callback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelberen.ui.index.CartActivity;
import com.pelberen.ui.index.SearchActivity;
import com.pelberen.ui.index.SortActivity;

/**
 * Clicks of the category screen: 0 the search bar opens SearchActivity, any other value the cart
 * icon opens CartActivity through the login gate.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int actionType;
    public final SortActivity activity;

    public ActivityClickListener(SortActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                activity.startActivity(new Intent(activity, SearchActivity.class));
                break;
            default:
                Intent i_cart = new Intent();
                i_cart.setClass(activity, CartActivity.class);
                i_cart.putExtra("startactivity_data", new Bundle());
                activity.launchManagerService.startActivity(i_cart);
                break;
        }
    }
}
