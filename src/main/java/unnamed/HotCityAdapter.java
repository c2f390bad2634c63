/*
 * Supplies the hot-city grid with one text cell per city, holding only the list last passed to
 * setData; until then the list is empty and the grid shows nothing.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberen.R;

import java.util.ArrayList;
import java.util.List;

/** Cells of the hot-city grid: each hot city's name. */
public class HotCityAdapter extends BaseAdapter {

    private final Context context;
    private List<City> cities = new ArrayList<City>();

    public HotCityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy, and notifies the grid so it redraws from it at
     * once.
     */
    public void setData(List<City> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public City getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only its text is reset; a new one is inflated without
        // attaching it to the parent, since an adapter view must add its children itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.choose_city_item_view, parent, false);
        ((TextView) view.findViewById(R.id.tvItem)).setText(cities.get(position).getName());
        return view;
    }
}
