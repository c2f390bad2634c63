/*
 * Shows a calendar screen whose header reads the calendar's current year and month. onCreate wires
 * a KCalendar to four listener objects: date taps, month changes, and the previous and next month
 * rows, each built with this activity and the calendar or header view. The only click handled here
 * is the top bar's back button, which closes the page.
 */
package com.pelberen.ui.insurance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.view.KCalendar;

import unnamed.CalendarDateListener;
import unnamed.CalendarMonthListener;
import unnamed.LastMonthClickListener;
import unnamed.NextMonthClickListener;

public class DateActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitleRes(R.string.date);
		topBarView.setLeftHidden(false);
		topBarView.setLeftClickListener(this);

		LayoutInflater layout = getLayoutInflater();
		View root = layout.inflate(R.layout.activity_date, null);

		TextView tvCurrentMonth = (TextView) root.findViewById(R.id.tvCalendarMonth);
		KCalendar calendarView = (KCalendar) root.findViewById(R.id.calendar);

		// Joins year number, year label, month number and month label with no separators, using
		// whatever month value the calendar reports.
		tvCurrentMonth.setText(calendarView.getCalendarYear() + getResources().getString(R.string.year) + calendarView.getCalendarMonth() + getResources().getString(R.string.month));
		calendarView.setOnCalendarClickListener(new CalendarDateListener(this, calendarView));
		// The month-change listener receives the header view, the same one filled in on the line
		// above.
		calendarView.setOnCalendarDateChangedListener(new CalendarMonthListener(this, tvCurrentMonth));

		RelativeLayout lastMonthLayout = (RelativeLayout) root.findViewById(R.id.calendarLastMonth);
		lastMonthLayout.setOnClickListener(new LastMonthClickListener(this, calendarView));

		RelativeLayout nextMonthLayout = (RelativeLayout) root.findViewById(R.id.calendarNextMonth);
		nextMonthLayout.setOnClickListener(new NextMonthClickListener(this, calendarView));

		// The content view is set only after all wiring; the lookups above work because they
		// search the inflated root directly.
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		}
	}
}
