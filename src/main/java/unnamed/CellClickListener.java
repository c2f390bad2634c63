package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.pelberen.view.TableView2;

/** A cell of a full row of a TableView2 reports its index (row * 4 + column) to the view's listener. */
public class CellClickListener implements View.OnClickListener {

    private final TableView2 tableView;

    public CellClickListener(TableView2 tableView) {
        this.tableView = tableView;
    }

    @Override
    public void onClick(View v) {
        TableView2.OnCellClickListener listener = TableView2.getListener(tableView);
        if (listener != null) {
            ViewGroup row = (ViewGroup) v.getParent();
            listener.onCellClick(tableView.indexOfChild(row) * 4 + row.indexOfChild(v));
        }
    }
}
