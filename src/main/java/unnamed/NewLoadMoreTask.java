package unnamed;

import com.pelberen.ui.campaign.NewPagaView;

/** The list asks for its one page only, so loading more just ends the loading. */
public class NewLoadMoreTask implements Runnable {

    private final NewPagaView view;

    public NewLoadMoreTask(NewPagaView view) {
        this.view = view;
    }

    @Override
    public void run() {
        NewPagaView.updateListView(view);
    }
}
