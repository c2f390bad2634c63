/*
 * List adapter for TrafficActivity that keeps its own copy of the product rows and binds each one
 * to the traffic_item layout. A picture is looked up in StorageConfig.cacheDir by the last segment
 * of its URL. When no non-empty file is there, an ImageDownloadTask is started with the handler
 * passed in at construction, and the requested set keeps that to one start per URL.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.ui.insurance.TrafficActivity;
import com.pelberen.view.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Rows of a category's products: picture, name and price. A picture not yet in StorageConfig.cacheDir
 * is downloaded once, and the handler refreshes the rows once it is there.
 */
public class TrafficAdapter extends BaseAdapter {

    private final TrafficActivity activity;
    private final Handler handler;
    private final ArrayList<InsuranceItem> items = new ArrayList<InsuranceItem>();
    /**
     * URLs for which a download has been started. Entries are only ever added, so a URL whose
     * download fails is not requested again while this adapter lives.
     */
    private final Set<String> requested = new HashSet<String>();

    public TrafficAdapter(TrafficActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * The list is copied into the adapter's own, so later changes to the caller's list are not
     * shown until setItems is called again; a null list throws at addAll.
     */
    public void setItems(ArrayList<InsuranceItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.traffic_item, parent, false);
        InsuranceItem item = items.get(position);
        ((TextView) view.findViewById(R.id.tvTrafficName)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tvTrafficPrice)).setText("¥" + item.getPrice());
        ImageView image = (ImageView) view.findViewById(R.id.ivTrafficImg);
        // The image is cleared first because convertView may be a recycled row still showing
        // another product's picture.
        image.setImageDrawable(null);
        String url = item.getImg();
        if (!TextUtils.isEmpty(url)) {
            // The cache name is the text after the last '/', so "img/a1.png" gives "a1.png"; a URL
            // with no '/' uses the whole string.
            File file = new File(StorageConfig.cacheDir, url.substring(url.lastIndexOf('/') + 1));
            // length() is 0 both for a missing file and for an empty one, so both cases fall
            // through to the download branch.
            if (file.length() > 0) {
                image.setImageDrawable(BitmapDrawable.createFromPath(file.getPath()));
            } else if (requested.add(url)) {
                new ImageDownloadTask(new ProgressWheel(activity), handler).execute(url);
            }
        }
        return view;
    }
}
