package unnamed;

import com.pelberen.ui.campaign.HotPagaView;

/** The list asks for its one page only, so loading more just ends the loading. */
public class HotLoadMoreTask implements Runnable {

    private final HotPagaView view;

    public HotLoadMoreTask(HotPagaView view) {
        this.view = view;
    }

    @Override
    public void run() {
        HotPagaView.updateListView(view);
    }
}
