/*
 * Positions are worked out by arithmetic: getCount and getItem shift a position past the money
 * cell and then past the first list, and setItems replaces both lists and refreshes the grid.
 * getView labels each cell and binds a tap chosen from the position and the item found there.
 * hasItems looks only at the two lists and ignores the fixed cells.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.bean.Insurance;
import com.pelberen.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's content grid: the trial money first, then the hot insurance (first items),
 * the popular insurance (second items), and last the two lists "热门保险" and "最新保险", which
 * report no item. A tap goes to the listener of its cell's kind with the item and the position.
 */
public class ContentGridAdapter extends BaseAdapter {

    public interface MoneyClickListener {
        void moneyOnClick();
    }

    public interface FirstItemClickListener {
        void firstItemOnCLick(Object obj, int position);
    }

    public interface SecondItemClickListener {
        void secondItemOnCLick(Object obj, int position);
    }

    private final HomeActivity activity;
    private final List<Insurance> firstItems = new ArrayList<Insurance>();
    private final List<Insurance> secondItems = new ArrayList<Insurance>();
    private MoneyClickListener moneyClickListener;
    private FirstItemClickListener firstItemClickListener;
    private SecondItemClickListener secondItemClickListener;

    public ContentGridAdapter(HomeActivity activity) {
        this.activity = activity;
    }

    public void setMoneyClickListener(MoneyClickListener listener) {
        moneyClickListener = listener;
    }

    public void setFirstItemClickListener(FirstItemClickListener listener) {
        firstItemClickListener = listener;
    }

    public void setSecondItemClickListener(SecondItemClickListener listener) {
        secondItemClickListener = listener;
    }

    void setItems(List<Insurance> first, List<Insurance> second) {
        firstItems.clear();
        firstItems.addAll(first);
        secondItems.clear();
        secondItems.addAll(second);
        notifyDataSetChanged();
    }

    boolean hasItems() {
        return !firstItems.isEmpty() || !secondItems.isEmpty();
    }

    @Override
    public int getCount() {
        // With 3 first and 2 second items this gives 1 + 3 + 2 + 2 = 8; with both lists empty it
        // is still 3: the money cell and the two labels.
        return 1 + firstItems.size() + secondItems.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // With 3 first and 2 second items, position 5 gives i = 4, then 1, so secondItems.get(1);
        // position 6 ends at i = 2 and returns null, as do position 0 and position 7.
        int i = position - 1;
        if (i >= 0 && i < firstItems.size()) {
            return firstItems.get(i);
        }
        i -= firstItems.size();
        if (i >= 0 && i < secondItems.size()) {
            return secondItems.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_old_home_content, parent, false);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.tvName);
        final Insurance item = (Insurance) getItem(position);
        // Position 0 and the two trailing cells have no item, so only real second-list cells count
        // as second.
        final boolean second = position > firstItems.size() && item != null;
        if (position == 0) {
            nameView.setText("体验金");
        } else if (item != null) {
            nameView.setText(item.getTitle());
        } else {
            // The cell before last gets the first label and the last cell gets the second; every
            // branch sets text, so a recycled view keeps no old label.
            nameView.setText(position == getCount() - 2 ? "热门保险" : "最新保险");
        }
        // A new listener is set on every call, so a recycled view taps with its current position;
        // a trailing cell falls to the first-item listener with a null item, so that listener must
        // tell it apart by position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    if (moneyClickListener != null) {
                        moneyClickListener.moneyOnClick();
                    }
                } else if (second) {
                    if (secondItemClickListener != null) {
                        secondItemClickListener.secondItemOnCLick(item, position);
                    }
                } else if (firstItemClickListener != null) {
                    firstItemClickListener.firstItemOnCLick(item, position);
                }
            }
        });
        return convertView;
    }
}
