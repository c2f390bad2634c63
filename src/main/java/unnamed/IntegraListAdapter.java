/*
 * Backs a list of points-ledger rows kept as JSON objects. Pages are appended with addAll and
 * wiped with clear, and each of these calls tells the list view to redraw. getView fills a
 * recycled or new row with the description, time and signed amount of the row at that position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.ui.myinfo.MyIntegrationListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the points ledger: what for, when, and the points.
 */
public class IntegraListAdapter extends BaseAdapter {

    private final MyIntegrationListActivity activity;
    /**
     * Grows page by page. addAll only appends, so a fresh load must call clear first or the old
     * rows stay ahead of the new ones.
     */
    private final List<JSONObject> items = new ArrayList<JSONObject>();

    public IntegraListAdapter(MyIntegrationListActivity activity) {
        this.activity = activity;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    void addAll(JSONArray rows) {
        for (int i = 0; i < rows.length(); i++) {
            items.add(rows.optJSONObject(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the list offers no view to reuse. attachToRoot is false because
            // the list view adds the row itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_old_integral, parent, false);
        }
        // A pay_type of "2" prints the amount with a minus, and any other value prints it with a
        // plus: amount "50" shows as "-50" or "+50".
        JSONObject row = items.get(position);
        ((TextView) convertView.findViewById(R.id.tvIntegralDesc)).setText(row.optString("desc"));
        ((TextView) convertView.findViewById(R.id.tvIntegralTime)).setText(row.optString("c_time"));
        ((TextView) convertView.findViewById(R.id.tvIntegralAmount)).setText(
                ("2".equals(row.optString("pay_type")) ? "-" : "+") + row.optString("amount"));
        return convertView;
    }
}
