package unnamed;

import android.view.View;
import android.widget.EditText;

import com.pelberen.bean.Insurance;
import com.pelberen.ui.insurance.AccidentInsuranceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Search of the accident list: the products loaded so far whose name holds the typed words are
 * shown; empty words show them all.
 */
public class SearchClickListener2 implements View.OnClickListener {

    private final AccidentInsuranceActivity activity;
    private final EditText searchEdit;

    public SearchClickListener2(AccidentInsuranceActivity activity, EditText searchEdit) {
        this.activity = activity;
        this.searchEdit = searchEdit;
    }

    @Override
    public void onClick(View v) {
        String key = searchEdit.getText().toString().trim();
        List<Insurance> loaded = AccidentInsuranceActivity.getInsurances(activity);
        List<Insurance> found = new ArrayList<Insurance>();
        if (loaded != null) {
            for (Insurance insurance : loaded) {
                if (insurance.getSubtitle().contains(key)) {
                    found.add(insurance);
                }
            }
        }
        AccidentInsuranceActivity.getAdapter(activity).refresh(found);
    }
}
