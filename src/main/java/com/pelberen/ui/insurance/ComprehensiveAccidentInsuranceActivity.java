/*
 * Builds the one-year accident insurance form: the user picks a plan and an age group from
 * string-array lists, then moves on to the insured-people page. Tapping the plan or age row
 * records which list was opened in selectedType before showing an InsuranceTypeDialog that shares
 * one main-looper SelectionHandler. The static getters give code outside this class read access to
 * the two choice views and to that flag, so whichever reads them can tell which row a selection
 * belongs to. The id received in the starting intent is passed on unchanged to the next screen.
 */
package com.pelberen.ui.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

import unnamed.InsuranceTypeDialog;
import unnamed.SelectionHandler;

/**
 * 综合意外险页面
 */
public class ComprehensiveAccidentInsuranceActivity extends BaseActivity implements View.OnClickListener {

	/** 选择标记，1为套餐类型，2为年龄段 */
	private int selectedType;
	private TextView setMealView;
	private TextView ageGroupView;
	private TextView startDateView;
	private TextView endDateView;
	private String insuredId;
	/**
	 * One handler instance, bound to the main looper, is shared by both dialogs; it is built with
	 * this activity so it can reach the static getters below.
	 */
	Handler selectionHandler = new SelectionHandler(this, Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitle(getResources().getString(R.string.oneYearInsurance));
		topBarView.setLeftHidden(false);
		topBarView.setLeftClickListener(this);

		LayoutInflater layout = getLayoutInflater();
		// Inflated with no parent and then made the content view, so every later findViewById runs
		// on this root.
		View root = layout.inflate(R.layout.activity_comprehensive_accident_insurance, null);
		setContentView(root);

		// May be null if the caller sent no "id" extra; it is stored as is and forwarded on the
		// next-step tap.
		insuredId = getIntent().getStringExtra("id");
		Log.e("aa", "立即 id == " + insuredId);

		setMealView = (TextView) root.findViewById(R.id.tvSetMeal);
		ageGroupView = (TextView) root.findViewById(R.id.tvAgeGroup);
		startDateView = (TextView) root.findViewById(R.id.tvStartDate);
		endDateView = (TextView) root.findViewById(R.id.tvEndDate);
		TextView clauseView = (TextView) root.findViewById(R.id.tvClause);
		String readTxt = getResources().getString(R.string.insuranceReadLabel);
		StringBuilder build = new StringBuilder();
		// Wraps the clause text in a font tag so Html.fromHtml shows the read label in the default
		// colour followed by the clause name in the highlight colour.
		build.append(readTxt).append("<font color='#4CD7DA'>").append(getResources().getString(R.string.insuranceClause)).append("</font>");
		clauseView.setText(Html.fromHtml(build.toString()));
		Button nextStepBtn = (Button) root.findViewById(R.id.btnNextStep);

		setMealView.setOnClickListener(this);
		ageGroupView.setOnClickListener(this);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		nextStepBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		/** 套餐类型 */
		case R.id.tvSetMeal:
			// Set before the dialog is shown, so the shared handler reads 1 while the plan list is
			// open; before any tap the field holds 0.
			selectedType = 1;
			String[] items = getResources().getStringArray(R.array.meal);
			InsuranceTypeDialog insuranceTypeDialog = new InsuranceTypeDialog(this, items);
			insuranceTypeDialog.setHandler(selectionHandler);
			insuranceTypeDialog.show();
			break;
		/** 年龄段 */
		case R.id.tvAgeGroup:
			selectedType = 2;
			String[] groups = getResources().getStringArray(R.array.ageGroup);
			InsuranceTypeDialog groupTypeDialog = new InsuranceTypeDialog(this, groups);
			groupTypeDialog.setHandler(selectionHandler);
			groupTypeDialog.show();
			break;
		/** 起保日期 */
		case R.id.tvStartDate:
			break;
		case R.id.tvEndDate:
			break;
		case R.id.btnNextStep:
			// Forwards the same "id" extra received in onCreate, null included.
			Intent intent = new Intent(this, InsuredPeopleActivity.class);
			intent.putExtra("id", insuredId);
			startActivity(intent);
			break;
		}
	}

	public static TextView getSetMealView(ComprehensiveAccidentInsuranceActivity activity) {
		return activity.setMealView;
	}

	public static TextView getAgeGroupView(ComprehensiveAccidentInsuranceActivity activity) {
		return activity.ageGroupView;
	}

	public static int getSelectedType(ComprehensiveAccidentInsuranceActivity activity) {
		return activity.selectedType;
	}

}
