package unnamed;

import com.pelberen.ui.insurance.ManageEmailActivity;

/**
 * The email list's pull-to-refresh, run later on the screen's main handler: the list
 * is reloaded (its indicators stop and the refresh time is stamped).
 */
public class EmailRefreshTask implements Runnable {

    private final ManageEmailActivity activity;

    public EmailRefreshTask(ManageEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ManageEmailActivity.reloadList(activity);
    }
}
