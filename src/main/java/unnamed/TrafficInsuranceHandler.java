package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelberen.ui.insurance.TrafficInsuranceActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Reply of the category's products, in the screen's order: the first three name the db, zj and pa
 * companies, the first four fill the product pictures (db, zj, pa children, pa traffic), and the
 * first one names the db product.
 */
public class TrafficInsuranceHandler extends Handler {

    private final TrafficInsuranceActivity activity;

    public TrafficInsuranceHandler(TrafficInsuranceActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        TrafficInsuranceActivity.reloadData(activity);
        if (!ReplyText.ok(msg)) {
            TrafficInsuranceActivity.showMessage(activity, ReplyText.of(msg));
            return;
        }
        try {
            JSONArray rows = new JSONObject((String) msg.obj).getJSONArray("data");
            ArrayList<InsuranceItem> items = new ArrayList<InsuranceItem>();
            for (int i = 0; i < rows.length(); i++) {
                items.add(new InsuranceItem(rows.getJSONObject(i)));
            }
            TrafficInsuranceActivity.setInsuranceList(activity, items);
        } catch (Exception e) {
            TrafficInsuranceActivity.showMessage(activity, "网络连接错误");
            return;
        }
        ArrayList<InsuranceItem> items = TrafficInsuranceActivity.getInsuranceList(activity);
        if (items.size() > 0) {
            TrafficInsuranceActivity.getDbCompanyView(activity).setText(items.get(0).getCompany());
            TrafficInsuranceActivity.getDbInsuranceView(activity).setText(items.get(0).getName());
        }
        if (items.size() > 1) {
            TrafficInsuranceActivity.getZjCompanyView(activity).setText(items.get(1).getCompany());
        }
        if (items.size() > 2) {
            TrafficInsuranceActivity.getPaCompanyView(activity).setText(items.get(2).getCompany());
        }
        showImages(activity, false);
    }

    /**
     * Puts each product's picture in its place: from the cache, else downloaded (cachedOnly leaves
     * a picture not yet downloaded as it is).
     */
    static void showImages(TrafficInsuranceActivity activity, boolean cachedOnly) {
        ArrayList<InsuranceItem> items = TrafficInsuranceActivity.getInsuranceList(activity);
        ImageView[] products = { TrafficInsuranceActivity.getDbInsuranceImageView(activity),
                TrafficInsuranceActivity.getZjInsuranceImageView(activity),
                TrafficInsuranceActivity.getPaChildrenImageView(activity),
                TrafficInsuranceActivity.getPaTrafficImageView(activity) };
        for (int i = 0; i < items.size() && i < products.length; i++) {
            String url = items.get(i).getImg();
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String fileName = activity.getFileName(url);
            if (!cachedOnly || new File(StorageConfig.cacheDir, fileName).length() > 0) {
                activity.loadImage(fileName, url, products[i]);
            }
        }
    }
}
