package listener;

import android.view.View;

import ui.adapter.BaseAdapter;

/**
 * Tap on one of the child views a ui.adapter.BaseAdapter registered with addChildClickViewIds.
 */
public interface OnItemChildClickListener {
    void onItemChildClick(BaseAdapter adapter, View view, int position);
}
