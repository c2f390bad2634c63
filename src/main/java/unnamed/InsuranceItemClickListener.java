/*
 * Listens to the home screen's category grid and starts the accident insurance screen for the
 * tapped category.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelberen.ui.home.HomeActivity;
import com.pelberen.ui.insurance.AccidentInsuranceActivity;

/** A category of the home screen's grid opens its products (cate_id, with its name as bx_name). */
public class InsuranceItemClickListener implements AdapterView.OnItemClickListener {

    private final HomeActivity activity;
    private final ItemClickHelper itemClickHelper;

    public InsuranceItemClickListener(HomeActivity activity, ItemClickHelper itemClickHelper) {
        this.activity = activity;
        this.itemClickHelper = itemClickHelper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the activity's list directly, the same list the grid adapter draws
        // from.
        InsuranceItem2 item = HomeActivity.getInsuranceList(activity).get(position);
        Intent intent = new Intent(activity, AccidentInsuranceActivity.class);
        // Both values are strings from the category's row, empty when the reply lacked them.
        intent.putExtra("cate_id", item.getId());
        intent.putExtra("bx_name", item.getName());
        activity.startActivity(intent);
    }
}
