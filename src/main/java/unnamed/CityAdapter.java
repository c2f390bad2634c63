/*
 * Groups cities by their letter and shows one row per letter, each row holding a TableView3 grid
 * of that letter's cities. A TreeMap keeps the letters in sorted string order, so row positions
 * follow that order and getLetters returns the same order.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.view.TableView3;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** Rows of the city list: one a letter, A to Z, with the cities listed under it in a grid. */
public class CityAdapter extends BaseAdapter {

    private final Context context;
    private final TreeMap<String, List<City>> citiesByLetter = new TreeMap<String, List<City>>();

    public CityAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        citiesByLetter.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds to the groups already held instead of replacing them, so calling this twice with the
     * same list shows every city twice unless clear runs in between; cities under one letter keep
     * their input order.
     */
    public void setData(List<City> cities) {
        for (City city : cities) {
            List<City> group = citiesByLetter.get(city.getLetter());
            if (group == null) {
                group = new ArrayList<City>();
                citiesByLetter.put(city.getLetter(), group);
            }
            group.add(city);
        }
        notifyDataSetChanged();
    }

    /** The letters of the rows, in row order. */
    public List<String> getLetters() {
        // A fresh list is built on each call, so getItem and getView copy all the letters every
        // time; positions index into this sorted copy.
        return new ArrayList<String>(citiesByLetter.keySet());
    }

    @Override
    public int getCount() {
        return citiesByLetter.size();
    }

    @Override
    public Object getItem(int position) {
        return getLetters().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.choose_city_list_item, parent, false);
        String letter = getLetters().get(position);
        ((TextView) view.findViewById(R.id.tvLetter)).setText(letter);
        ((TableView3) view.findViewById(R.id.tbCities)).setItems(citiesByLetter.get(letter));
        return view;
    }
}
