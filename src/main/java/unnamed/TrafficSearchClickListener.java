/*
 * Turns a tap on the search popup's button into a launch of the product centre, passing the
 * field's text under the "keyword" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelberen.ui.insurance.ProductCenterActivity;
import com.pelberen.ui.insurance.TrafficActivity;

/** The search popup's search button: the product centre opens with the typed keyword. */
public class TrafficSearchClickListener implements View.OnClickListener {

    private final TrafficActivity activity;
    private final EditText etSearch;

    public TrafficSearchClickListener(TrafficActivity activity, EditText etSearch) {
        this.activity = activity;
        this.etSearch = etSearch;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProductCenterActivity.class);
        // The text is read on each tap, not when the listener is built, so edits made after it was
        // set are sent.
        intent.putExtra("keyword", etSearch.getText().toString());
        activity.startActivity(intent);
    }
}
