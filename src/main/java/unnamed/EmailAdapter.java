/*
 * Holds its own address list, which starts empty, and draws each address in the platform's
 * single-line row layout.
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
 * The rows of the email list: one address a row.
 */
public class EmailAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Count, item and row text all index this list, so the list view's positions map one to one
     * onto it.
     */
    private final List<String> emails = new ArrayList<String>();

    public EmailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return emails.size();
    }

    @Override
    public Object getItem(int position) {
        return emails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; a reused row just gets its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(emails.get(position));
        return convertView;
    }
}
