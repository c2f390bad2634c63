/*
 * Turns the order address list reply into Address objects and hands them to the screen's adapter,
 * showing the reply text instead when the call failed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.ManageOrderAddrActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reply of the order address list: its rows become the list's addresses. */
public class AddressLoadHandler extends Handler {

    private final ManageOrderAddrActivity activity;

    public AddressLoadHandler(ManageOrderAddrActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs first, so the progress goes away on failure and on parse errors too.
        ManageOrderAddrActivity.hideProgress(activity);
        // On failure the list keeps what it showed before.
        if (!ReplyText.ok(msg)) {
            ManageOrderAddrActivity.showToastFor(activity, ReplyText.of(msg));
            return;
        }
        try {
            // A body without a "data" array, or an obj that is not a String, ends in the catch
            // below with the fixed error text, and the list is left untouched.
            JSONArray rows = new JSONObject((String) msg.obj).getJSONArray("data");
            List<Address> addresses = new ArrayList<Address>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                Address a = new Address();
                // optString gives "" for a missing key, so absent fields become blank instead of
                // failing the row.
                a.setId(row.optString("id"));
                a.setName(row.optString("name"));
                a.setMobile(row.optString("mobile"));
                a.setPostalCode(row.optString("postal_code"));
                a.setLocation(row.optString("location"));
                a.setDetailedAddress(row.optString("detailed_address"));
                // Only "1" marks the default; a numeric 1 also reads as "1", while a missing key
                // gives "".
                a.setDefault("1".equals(row.optString("is_default")));
                addresses.add(a);
            }
            // Replaces every row at once.
            ManageOrderAddrActivity.getAdapter(activity).setAddresses(addresses);
        } catch (Exception e) {
            ManageOrderAddrActivity.showToastFor(activity, "网络连接错误");
        }
    }
}
