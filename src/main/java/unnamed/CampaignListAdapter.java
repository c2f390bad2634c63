/*
 * Rows of a campaign list that show each CampaignInfo's title in a campaign_list_item layout,
 * reading the list it was given each time it is asked.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberen.R;

import java.util.ArrayList;

/** Rows of a campaign list: each campaign's title. */
public class CampaignListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes appear once notifyDataSetChanged
     * runs.
     */
    private final ArrayList<CampaignInfo> items;

    public CampaignListAdapter(Context context, ArrayList<CampaignInfo> items, Handler handler) {
        this.context = context;
        this.items = items;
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
        // The position is the id, so ids are not stable when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when there is one and only sets its title, so the layout must hold
        // tvCampaignTitle.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.campaign_list_item, parent, false);
        ((TextView) view.findViewById(R.id.tvCampaignTitle)).setText(items.get(position).getTitle());
        return view;
    }
}
