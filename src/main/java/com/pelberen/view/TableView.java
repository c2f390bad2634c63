/*
 * Lays out one TextView per city in a fixed four-column grid. setItems must come before
 * createItems, which builds the children once and works out the row count. onMeasure then sizes
 * each cell from the view width and that count, and onLayout places children left to right,
 * wrapping every four.
 */
package com.pelberen.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import unnamed.City;
import unnamed.TableItemClickListener;

/**
 * 一般的ViewGroup,自己定义大小
 */
public class TableView extends ViewGroup {
	
	private static final String TAG = TableView.class.getName();
	
	/**
	 * 列数
	 */
	private int columns = 4;
	
	/**
	 * 行数
	 */
	private int rows = 0;
	
	/**
	 * 每一列的宽度
	 */
	private int columnWidth = 0;
	
	/**
	 * 每一行的高度
	 */
	private int rowHeight = 0;
	
	private List<City> items;
	
	/**
	 * Makes createItems one-shot; later setItems calls do not rebuild the children.
	 */
	private boolean created = false;
	
	private Context context;
	
	public TableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public TableView(Context context) {
		this(context, null);
	}

	public void createItems() {
		if (created || items == null) {
			return;
		}
		Log.e(TAG, "开始创建...");
		created = true;
		int count = items.size();
		// Rounds up: 10 items give 10 / 4 = 2 full rows plus one for the 2 left over, so 3.
		rows = count / columns;
		if (count % columns > 0) {
			rows += 1;
		}
		
		for (int i=0; i<count; i++) {
			TextView view = new TextView(context);
			view.setPadding(5, 10, 5, 10);
			view.setTextColor(Color.BLACK);
			view.setId(view.hashCode());
			String name = items.get(i).getName();
			Log.e("aa", "name == " + name);
			view.setText(name);
			int g = Gravity.LEFT;
			view.setGravity(g);
			view.setOnClickListener(new TableItemClickListener(this));
			addView(view);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getDefaultSize returns the spec size for EXACTLY and AT_MOST but 0 for UNSPECIFIED,
		// which makes every cell 0 wide.
		int m = getDefaultSize(0, widthMeasureSpec);
		int h = getDefaultSize(0, heightMeasureSpec);
		// With a 400 px width, columnWidth is 100, and with 3 rows rowHeight is 100 / 3 = 33.
		columnWidth = m / columns;
		// 还没有创建行时高度为0
		rowHeight = rows > 0 ? columnWidth / rows : 0;
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
		int childHeightMeasuspec = MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY);
		Log.e("aa", "h == " + h + " m == " + columnWidth + " itemHeight == " + rowHeight);
		// 将设定好的宽高传递给每个孩子
		measureChildren(childWidthMeasureSpec, childHeightMeasuspec);
		setMeasuredDimension(m, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int num = 0;
		int childCount = getChildCount();
		int x=0, y=0;
		for (int i=0; i<childCount; i++) {
			View view = getChildAt(i);
			int colW = getWidth() / columns;
			Log.e("aa", "x == " + x + "y == " + y);
			// Each child is placed 30 px tall regardless of rowHeight; after every fourth child x
			// resets and y drops by 30, so child index 4 lands at (0, 30).
			view.layout(x, y, x+colW, y+30);
			if (num >= columns - 1) {
				num = 0;
				y = y + 30;
				x = 0;
			} else {
				num += 1;
				x = x + colW;
			}
		}
	}
	
	private OnItemSelectedListener listener;
	
	public void setItems(List<City> items) {
		this.items = items;
	}
	
	public static interface OnItemSelectedListener {
		public void onItemSelected(int index);
	}
	
	public void setListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Static getter hands the private listener to code holding only the view; it is null until
	 * setListener runs.
	 */
	public static OnItemSelectedListener getListener(TableView tableView) {
		return tableView.listener;
	}

}
