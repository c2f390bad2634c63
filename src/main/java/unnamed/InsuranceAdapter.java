/*
 * Keeps its own product list, filled by refresh (replace) or addAll (append). Pictures are cached
 * on disk under the last part of their URL: a row shows the default icon, then the cached file if
 * present, else starts one download. The handler passed in goes to each download task, so it is
 * where finished files are reported.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.bean.Insurance;
import com.pelberen.view.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of a product list: each product's name (bx_name) and picture (img). A picture not yet kept
 * in StorageConfig.cacheDir is downloaded once; the handler is told when it is there (what = 1).
 */
public class InsuranceAdapter extends BaseAdapter {

    private final Context context;
    private final Handler handler;
    private final List<Insurance> items = new ArrayList<Insurance>();
    /**
     * URLs this adapter has already sent for download, so scrolling past a row again starts no
     * second download; a URL whose download failed stays here and is not retried.
     */
    private final Set<String> requested = new HashSet<String>();

    public InsuranceAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Shows these products in place of those shown. */
    public void refresh(List<Insurance> list) {
        items.clear();
        // Goes through addAll so one notifyDataSetChanged covers both the clear and the add.
        addAll(list);
    }

    /** Adds a page of products after those shown. */
    void addAll(List<Insurance> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_old_insurance, parent, false);
        }
        Insurance insurance = items.get(position);
        ((TextView) convertView.findViewById(R.id.tvInsuranceName)).setText(insurance.getSubtitle());
        ImageView imageView = (ImageView) convertView.findViewById(R.id.ivInsuranceImg);
        // The default icon is set first because a recycled row may still show another product's
        // picture.
        imageView.setImageResource(R.drawable.ic_default);
        // The picture URL is read from getCompany; an empty or null one leaves the default icon.
        String url = insurance.getCompany();
        if (!TextUtils.isEmpty(url)) {
            File file = new File(StorageConfig.cacheDir, url.substring(url.lastIndexOf('/') + 1));
            if (file.exists()) {
                imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            } else if (requested.add(url)) {
                new ImageDownloadTask(new ProgressWheel(context), handler).execute(url);
            }
        }
        return convertView;
    }
}
