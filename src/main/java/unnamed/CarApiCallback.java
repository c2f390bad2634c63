/*
 * Turns the car insurance product reply into InsuranceItem objects for the car insurance screen.
 * The loading indicator is dismissed first, and a reply that ReplyText rejects shows its text and
 * stops there. Otherwise the data array is parsed and handed to the screen, and the first two
 * products' image addresses are saved under CAR_LUN and TWO_LUN and loaded into the two image
 * views.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.insurance.CarInsuranceActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reply of the car insurance products: they become the two tiles' products, and their pictures'
 * addresses are kept (CAR_LUN, TWO_LUN) and shown.
 */
public class CarApiCallback extends Handler {

    private final CarInsuranceActivity activity;

    public CarApiCallback(CarInsuranceActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        CarInsuranceActivity.dismissLoading(activity);
        if (!ReplyText.ok(msg)) {
            CarInsuranceActivity.showToastStatic(activity, ReplyText.of(msg));
            return;
        }
        try {
            JSONArray rows = new JSONObject((String) msg.obj).getJSONArray("data");
            ArrayList<InsuranceItem> items = new ArrayList<InsuranceItem>();
            for (int i = 0; i < rows.length(); i++) {
                items.add(new InsuranceItem(rows.getJSONObject(i)));
            }
            CarInsuranceActivity.setProducts(activity, items);
            // Each tile has its own size check, so a reply with zero or one product leaves the
            // missing tile and its stored address untouched.
            if (items.size() > 0) {
                Prefs.putString(activity, "CAR_LUN", items.get(0).getImg());
                CarInsuranceActivity.loadImageStatic(activity, CarInsuranceActivity.getImage1View(activity), items.get(0).getImg());
            }
            if (items.size() > 1) {
                Prefs.putString(activity, "TWO_LUN", items.get(1).getImg());
                CarInsuranceActivity.loadImageStatic(activity, CarInsuranceActivity.getImage2View(activity), items.get(1).getImg());
            }
        } catch (Exception e) {
            CarInsuranceActivity.showToastStatic(activity, "网络连接错误");
        }
    }
}
