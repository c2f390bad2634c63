/*
 * Click listener that opens ProductCenterActivity, carrying the search field's text under the
 * "keyword" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelberen.ui.home.HomeActivity;
import com.pelberen.ui.insurance.ProductCenterActivity;

/** The search bar's button: the products of the typed keyword, in the product centre. */
public class SearchClickListener implements View.OnClickListener {

    private final HomeActivity activity;
    private final EditText searchField;

    public SearchClickListener(HomeActivity activity, EditText searchField) {
        this.activity = activity;
        this.searchField = searchField;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProductCenterActivity.class);
        // The text is read at click time, not at construction, so what is typed when the button is
        // pressed is sent; an empty field sends an empty string, not null.
        intent.putExtra("keyword", searchField.getText().toString());
        activity.startActivity(intent);
    }
}
