package unnamed;

import com.pelberen.ui.campaign.HotPagaView;

/** A pull to refresh asks for the list again. */
public class HotRefreshTask implements Runnable {

    private final HotPagaView view;

    public HotRefreshTask(HotPagaView view) {
        this.view = view;
    }

    @Override
    public void run() {
        HotPagaView.reloadData(view);
    }
}
