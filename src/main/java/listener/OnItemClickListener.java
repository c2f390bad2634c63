package listener;

/**
 * Tap on a whole row of a ui.adapter.BaseAdapter; position counts data rows only (the header is not
 * counted).
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
