package unnamed;

import com.pelberen.ui.insurance.ManageEmailActivity;

/**
 * The email list's load-more, run later on the screen's main handler: the list
 * is reloaded (its indicators stop and the refresh time is stamped).
 */
public class EmailLoadMoreTask implements Runnable {

    private final ManageEmailActivity activity;

    public EmailLoadMoreTask(ManageEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ManageEmailActivity.reloadList(activity);
    }
}
