/*
 * Opens the cart from the search results. It builds an explicit intent to CartActivity with an
 * empty startactivity_data bundle and starts it through the activity's launchManagerService; kind
 * is not read.
 */
package listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelberen.ui.index.CartActivity;
import com.pelberen.ui.index.SearchResultActivity;

/**
 * Kind 6: the cart icon of the search results opens CartActivity through the login gate.
 */
public final class SharedClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchResultActivity activity;

    public SharedClickListener(int kind, SearchResultActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i_cart = new Intent();
        i_cart.setClass(activity, CartActivity.class);
        // The bundle is attached up front. ActivityLauncherHandler adds the target class to such a
        // bundle when it redirects to login.
        i_cart.putExtra("startactivity_data", new Bundle());
        activity.launchManagerService.startActivity(i_cart);
    }
}
