/*
 * Draws one name cell per category in the home screen's list, which it reads from the activity on
 * every call instead of holding a copy.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.ui.home.HomeActivity;

/** The home screen's grid of insurance categories (the screen's insurance list). */
public class InsuranceGridAdapter extends BaseAdapter {

    private final HomeActivity activity;

    public InsuranceGridAdapter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Because the list is the activity's own, changes to it show once the adapter is told
        // notifyDataSetChanged.
        return HomeActivity.getInsuranceList(activity).size();
    }

    @Override
    public Object getItem(int position) {
        return HomeActivity.getInsuranceList(activity).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when there is none to recycle, without attaching to the
            // parent.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_old_home_insurance, parent, false);
        }
        InsuranceItem2 item = HomeActivity.getInsuranceList(activity).get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(item.getName());
        return convertView;
    }
}
