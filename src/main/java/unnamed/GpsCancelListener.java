package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** "Cancel" of the city screen's GPS question: the city is chosen without a location. */
public class GpsCancelListener implements DialogInterface.OnClickListener {

    public GpsCancelListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
