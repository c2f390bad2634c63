package unnamed;

import com.pelberen.ui.campaign.NewPagaView;

/** A pull to refresh asks for the list again. */
public class NewRefreshTask implements Runnable {

    private final NewPagaView view;

    public NewRefreshTask(NewPagaView view) {
        this.view = view;
    }

    @Override
    public void run() {
        NewPagaView.reloadData(view);
    }
}
