package unnamed;

import android.content.Context;
import android.os.Handler;

/** Rows of the accident products: the product list's rows (InsuranceAdapter). */
public class InsuranceListAdapter extends InsuranceAdapter {

    public InsuranceListAdapter(Context context, Handler handler) {
        super(context, handler);
    }
}
