/*
 * Wraps a four-column grid of city names backed by an inner adapter that reads this view's items
 * list directly. setItems swaps the list and refreshes the grid. A tap looks the city up by
 * position and passes its name to the chosen listener.
 */
package com.pelberen.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.mine.integral.MyGridView;

import java.util.List;

import unnamed.City;

public class TableView3 extends FrameLayout implements AdapterView.OnItemClickListener {
	
	private ItemAdapter adapter;
	
	private List<City> items;
	
	private LayoutInflater inflater;
	
	/**
	 * Static, so one listener serves every TableView3 and stays set until replaced; setListener is
	 * static too.
	 */
	private static OnItemChosenListener listener;

	public TableView3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		MyGridView gridView = new MyGridView(context);
		gridView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 
				FrameLayout.LayoutParams.WRAP_CONTENT));
		gridView.setNumColumns(4);
		gridView.setStretchMode(android.widget.GridView.STRETCH_COLUMN_WIDTH);
		gridView.setCacheColorHint(Color.TRANSPARENT);
		adapter = new ItemAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		addView(gridView);
	}
	
	public TableView3(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TableView3(Context context) {
		this(context, null);
	}
	
	public void setItems(List<City> items) {
		this.items = items;
		// The adapter reads the field rather than holding its own list, so this refresh is what
		// shows the new items; null gives an empty grid because getCount then returns 0.
		adapter.notifyDataSetChanged();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes straight into items, which must still match what the adapter last
		// reported.
		City city = items.get(position);
		if (listener != null) {
			listener.onItemChosen(city.getName());
		}
		Log.e("aa", "position == " + position + " name == " + city.getName());
	}
	
	public static void setListener(OnItemChosenListener listener) {
		TableView3.listener = listener;
	}
	
	public static interface OnItemChosenListener {
		public void onItemChosen(String name);
	}
	
	class ItemAdapter extends BaseAdapter {

		public int getCount() {
			return items != null ? items.size() : 0;
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new cell stores its label in a ViewHolder tag and a recycled one reads it back,
			// avoiding another findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.choose_city_item_view, null);
				holder.label = (TextView) convertView.findViewById(R.id.tvItem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String name = items.get(position).getName();
			holder.label.setText(name);
			return convertView;
		}
		
		class ViewHolder {
			
			TextView label;
			
		}
		
	}

}
