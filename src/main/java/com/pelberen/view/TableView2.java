/*
 * Builds a stretched TableLayout of city names, four cells per row, with a shorter last row for
 * any remainder. createTable is one-shot and needs setItems first. It walks the list with one
 * running index across rows and shades cells red or gray by row and column parity. Full-row cells
 * and remainder cells get different click listener types, each built with this table.
 */
package com.pelberen.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

import unnamed.City;
import unnamed.CellClickListener;
import unnamed.SurplusCellClickListener;

/**
 * 一般表格
 */
public class TableView2 extends TableLayout {
	
	private static final String TAG = TableView2.class.getName();
	
	private List<City> items;
	
	private boolean created = false;
	
	private Context context;
	
	public static OnCellClickListener getListener(TableView2 tableView) {
		return tableView.listener;
	}

	public TableView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Stretching all columns makes the cells of each row share the width evenly.
		setStretchAllColumns(true);
		
	}
	
	public TableView2(Context context) {
		this(context, null);
	}
	
	public void createTable() {
		if (created || items == null) {
			return;
		}
		Log.e(TAG, "开始创建...");
		removeAllViews();
		created = true;
		int total = items.size();
		int numColumn = 4;
		
		// For 10 items: 2 full rows, surplus 2, so 3 rows with the last holding 2 cells.
		int rows = total / numColumn;
		int surplus = total % numColumn;
		if (surplus > 0) {
			rows = rows + 1;
		}
		
		// Shared across rows, so the cell in row i, column j reads item i * 4 + j.
		int positon = 0;
		for (int i=0; i<rows; i++) {
			TableRow tableRow = new TableRow(context);
			TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
				// Only the final row can be short, and only when the count is not a multiple of 4;
				// a multiple of 4 fills every row through the else branch.
				if (i == rows - 1 && surplus > 0 && surplus < 4) {
				// 说明为最后一行,并且是剩余的不足4的
				Log.e(TAG, "surplusCol ....");
				for (int j=0; j<surplus; j++) {
					int c = j % 2;
					int r = i % 2;
					Log.e(TAG, "positon2 == " + positon);
					TextView view = new TextView(context);
					view.setPadding(5, 10, 5, 10);
					view.setTextColor(Color.BLACK);
					view.setId(view.hashCode());
					String name = items.get(positon).getName();
					Log.e("aa", "name 1 == " + name);
					view.setText(name);
					// Red only for even columns in odd rows: row 1 column 0 is red, while row 0 is
					// gray throughout.
					if (c == 0 && !(r == 0)) {
						view.setBackgroundColor(Color.RED);
					} else {
						view.setBackgroundColor(Color.GRAY);
					}
					view.setGravity(Gravity.CENTER);
					view.setOnClickListener(new SurplusCellClickListener(this));
					tableRow.addView(view);
					positon = positon + 1;
				}
			} else {
				for (int j=0; j<numColumn; j++) {
					int c = j % 2;
					int r = i % 2;
					Log.e(TAG, "positon1 == " + positon);
					TextView view = new TextView(context);
					view.setPadding(5, 10, 5, 10);
					view.setTextColor(Color.BLACK);
					view.setId(view.hashCode());
					String name = items.get(positon).getName();
					Log.e("aa", "name2 == " + name);
					view.setText(name);
					if (c == 0 && !(r == 0)) {
						view.setBackgroundColor(Color.RED);
					} else {
						view.setBackgroundColor(Color.GRAY);
					}
					view.setGravity(Gravity.CENTER);
					view.setOnClickListener(new CellClickListener(this));
					tableRow.addView(view);
					positon = positon + 1;
				}
			}
			addView(tableRow, params);
		}
	}
	
	private OnCellClickListener listener;
	
	public void setItems(List<City> items) {
		this.items = items;
	}
	
	public static interface OnCellClickListener {
		public void onCellClick(int index);
	}
	
	public void setListener(OnCellClickListener listener) {
		this.listener = listener;
	}
	
}
