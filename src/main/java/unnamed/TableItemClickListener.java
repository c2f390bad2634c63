package unnamed;

import android.view.View;

import com.pelberen.view.TableView;

/** A cell of a TableView reports its index to the view's listener. */
public class TableItemClickListener implements View.OnClickListener {

    private final TableView tableView;

    public TableItemClickListener(TableView tableView) {
        this.tableView = tableView;
    }

    @Override
    public void onClick(View v) {
        TableView.OnItemSelectedListener listener = TableView.getListener(tableView);
        if (listener != null) {
            listener.onItemSelected(tableView.indexOfChild(v));
        }
    }
}
