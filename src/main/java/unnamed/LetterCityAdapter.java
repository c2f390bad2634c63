/*
 * Adapter for the letter grid: setData swaps in a list of letters and redraws. Each cell shows one
 * letter in a recycled or newly inflated item view.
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

/** Cells of the letter grid: the letters the cities are listed under. */
public class LetterCityAdapter extends BaseAdapter {

    private final Context context;
    private List<String> letters = new ArrayList<String>();

    public LetterCityAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> letters) {
        // Keeps the caller's list itself, not a copy, so later edits to it reach the grid once the
        // grid is redrawn.
        this.letters = letters;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return letters.size();
    }

    @Override
    public String getItem(int position) {
        // Returns String rather than Object, so the letter click handler can read the letter
        // without a cast.
        return letters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.choose_city_item_view, parent, false);
        ((TextView) view.findViewById(R.id.tvItem)).setText(letters.get(position));
        return view;
    }
}
