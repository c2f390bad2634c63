package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.pelberen.view.TableView2;

/**
 * A cell of the short last row of a TableView2 reports its index (the full rows before it hold 4
 * cells each) to the view's listener.
 */
public class SurplusCellClickListener implements View.OnClickListener {

    private final TableView2 tableView;

    public SurplusCellClickListener(TableView2 tableView) {
        this.tableView = tableView;
    }

    @Override
    public void onClick(View v) {
        TableView2.OnCellClickListener listener = TableView2.getListener(tableView);
        if (listener != null) {
            ViewGroup row = (ViewGroup) v.getParent();
            listener.onCellClick((tableView.getChildCount() - 1) * 4 + row.indexOfChild(v));
        }
    }
}
