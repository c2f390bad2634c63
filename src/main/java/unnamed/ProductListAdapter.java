/*
 * Lists product options in the platform's two-line row: the option title on the first line, and
 * the premium with a ¥ prefix on the second. setData stores the given list as it is, without
 * copying, and redraws. The list must not be null, because getCount calls size on it. Before the
 * first setData the list is empty, so the adapter shows no rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of an order on its confirmation: each option's title and premium.
 */
public class ProductListAdapter extends BaseAdapter {

    private final Context context;
    private List<ProductOption> data = new ArrayList<ProductOption>();

    public ProductListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ProductOption> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ProductOption option = data.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(option.getOptionTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("¥" + option.getAssuredPremium());
        return convertView;
    }
}
