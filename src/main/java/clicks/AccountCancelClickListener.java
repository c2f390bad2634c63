package clicks;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen it was made for: kind 5 the back button of CartActivity, kind 7 the confirm
 * button of AccountCancelActivity (the cancellation itself goes through customer service).
 */
public final class AccountCancelClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public AccountCancelClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
