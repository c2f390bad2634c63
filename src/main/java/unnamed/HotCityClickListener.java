/*
 * Turns a tap on a hot-city cell into the screen's result: the tapped city's name is stored as the
 * selected city, sent back to the caller with RESULT_OK, and the city screen closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelberen.ui.insurance.ChooseCityListActivity;

/** A hot city becomes the chosen city, which goes back to the caller under "city". */
public class HotCityClickListener implements AdapterView.OnItemClickListener {

    private final ChooseCityListActivity activity;

    public HotCityClickListener(ChooseCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell is looked up in the screen's hot-city adapter, the same list the grid draws.
        City city = ChooseCityListActivity.getHotCityAdapter(activity).getItem(position);
        ChooseCityListActivity.setSelectedCity(activity, city.getName());
        Intent intent = new Intent();
        // The extra is read back from the selected city just set, so it carries the tapped name.
        intent.putExtra("city", ChooseCityListActivity.getSelectedCity(activity));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
