package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelberen.ui.insurance.ChooseCityListActivity;

/** A letter of the letter grid scrolls the city list to that letter's row (the header is row 0). */
public class LetterClickListener implements AdapterView.OnItemClickListener {

    private final ChooseCityListActivity activity;

    public LetterClickListener(ChooseCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String letter = ChooseCityListActivity.getLetterCityAdapter(activity).getItem(position);
        Integer index = (Integer) ChooseCityListActivity.getLetterIndexMap(activity).get(letter);
        if (index != null) {
            ChooseCityListActivity.getCityListView(activity).setSelection(index + 1);
        }
    }
}
