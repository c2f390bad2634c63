/*
 * Deprecated screen that binds a fixed set of text and image views for several insurance entries,
 * with shortcuts to the user center, favorites and cart. onCreate inflates rootView and binds
 * every view in initViews. If a cate_id extra is present, it shows a progress dialog and queries
 * the category with categoryHandler. Images go through loadImage, which shows a cached file or
 * starts an ImageDownloadTask reporting to downloadHandler. Many static getters and setters expose
 * the private views, the item list and the insurance records to code outside the class.
 */
package com.pelberen.ui.insurance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.bean.Insurance;
import com.pelberen.ui.LoginActivity;
import com.pelberen.ui.myinfo.MyCartActivity;
import com.pelberen.ui.myinfo.MyCenterActivity;
import com.pelberen.ui.myinfo.MyCollectActivity;
import com.pelberen.view.ProgressWheel;

import java.io.File;
import java.util.ArrayList;

import unnamed.DataManager;
import unnamed.ImageDownloadTask;
import unnamed.InsuranceImageHandler;
import unnamed.InsuranceItem;
import unnamed.StorageConfig;
import unnamed.TrafficInsuranceHandler;
import unnamed.UserSession;

@Deprecated
public class TrafficInsuranceActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Inflated in onCreate, and initViews looks every view up on it, so it must be set before
	 * initViews runs; loadImage also writes its tag.
	 */
	private View rootView;
	private TextView dbCompanyView, dbInsuranceView, zjCompanyView,
			zjInsuranceView, paCompanyView, paChildrenView, paTrafficView;
	private ImageView dbImageView, dbInsuranceImageView, zjImageView,
			zjInsuranceImageView, paImageView, paChildrenImageView,
			paTrafficImageView;
	/**
	 * Set and read only through the static accessors; onCreate never fills it itself.
	 */
	private ArrayList<InsuranceItem> insuranceList;
	/**
	 * Entry records kept per layout group, plus the currently chosen one; like the list, they are
	 * written and read only through the static accessors.
	 */
	private Insurance dbInsurance;
	private Insurance zjInsurance;
	private Insurance paInsurance;
	private Insurance selectedInsurance;

	public static TextView getDbCompanyView(TrafficInsuranceActivity act) {
		return act.dbCompanyView;
	}

	public static TextView getZjCompanyView(TrafficInsuranceActivity act) {
		return act.zjCompanyView;
	}

	public static TextView getDbInsuranceView(TrafficInsuranceActivity act) {
		return act.dbInsuranceView;
	}

	public static TextView getPaCompanyView(TrafficInsuranceActivity act) {
		return act.paCompanyView;
	}

	public static ImageView getDbImageView(TrafficInsuranceActivity act) {
		return act.dbImageView;
	}

	public static ImageView getZjInsuranceImageView(TrafficInsuranceActivity act) {
		return act.zjInsuranceImageView;
	}

	public static ImageView getDbInsuranceImageView(TrafficInsuranceActivity act) {
		return act.dbInsuranceImageView;
	}

	public static ImageView getZjImageView(TrafficInsuranceActivity act) {
		return act.zjImageView;
	}

	public static ImageView getPaImageView(TrafficInsuranceActivity act) {
		return act.paImageView;
	}

	public static ImageView getPaChildrenImageView(TrafficInsuranceActivity act) {
		return act.paChildrenImageView;
	}

	public static ImageView getPaTrafficImageView(TrafficInsuranceActivity act) {
		return act.paTrafficImageView;
	}

	public static void setInsuranceList(TrafficInsuranceActivity act,
			ArrayList arr) {
		act.insuranceList = arr;
	}

	public static ArrayList getInsuranceList(TrafficInsuranceActivity act) {
		return act.insuranceList;
	}

	public static void setDbInsurance(TrafficInsuranceActivity act, Insurance i) {
		act.dbInsurance = i;
	}

	public static void setZjInsurance(TrafficInsuranceActivity act, Insurance i) {
		act.zjInsurance = i;
	}

	public static void setPaInsurance(TrafficInsuranceActivity act, Insurance i) {
		act.paInsurance = i;
	}

	public static void setSelectedInsurance(TrafficInsuranceActivity act,
			Insurance i) {
		act.selectedInsurance = i;
	}

	public static Insurance getDbInsurance(TrafficInsuranceActivity act) {
		return act.dbInsurance;
	}

	public static Insurance getZjInsurance(TrafficInsuranceActivity act) {
		return act.zjInsurance;
	}

	public static Insurance getPaInsurance(TrafficInsuranceActivity act) {
		return act.paInsurance;
	}

	public static Insurance getSelectedInsurance(TrafficInsuranceActivity act) {
		return act.selectedInsurance;
	}

	/**
	 * Both handlers are bound to the main looper, so whatever they do with the views happens on
	 * the UI thread.
	 */
	Handler categoryHandler = new TrafficInsuranceHandler(this,
			Looper.getMainLooper());
	Handler downloadHandler = new InsuranceImageHandler(this,
			Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitle(getResources().getString(R.string.trafficInsurance));
		topBarView.setLeftHidden(false);
		topBarView.setRightHidden(false);
		topBarView.setRightTextIfValid(getResources().getString(R.string.empty));
		topBarView.setRightBackgroundRes(R.drawable.ic_search_btn);
		topBarView.setLeftClickListener(this);
		topBarView.setRightClickListener(this);
		rootView = getLayoutInflater().inflate(R.layout.traffic_insurance, null);
		rootView.setBackgroundResource(R.color.pro_bg);
		// initViews runs before setContentView. That order works because every lookup goes through
		// rootView rather than the activity window.
		initViews();
		setContentView(rootView);
		// query category info
		String categoryId = this.getIntent().getStringExtra("cate_id");
		// A missing or empty cate_id leaves every view at its layout default, with no dialog
		// shown.
		if (!TextUtils.isEmpty(categoryId)) {
			showProgressDialog();
			DataManager.getInstance(getApplicationContext()).queryCategoryInsurance(categoryId,
					categoryHandler);
		}
	}

	/**
	 * 初始化视图
	 */
	public void initViews() {
		this.dbCompanyView = (TextView) rootView
				.findViewById(R.id.insurance_company_db);
		this.dbInsuranceView = (TextView) rootView
				.findViewById(R.id.insurance_company_db_insurance);
		this.zjCompanyView = (TextView) rootView
				.findViewById(R.id.insurance_company_zj);
		this.zjInsuranceView = (TextView) rootView
				.findViewById(R.id.insurance_company_zj_insurance);
		this.paCompanyView = (TextView) rootView
				.findViewById(R.id.insurance_company_pa);
		this.paChildrenView = (TextView) rootView
				.findViewById(R.id.insurance_company_pa_children);
		this.paTrafficView = (TextView) rootView
				.findViewById(R.id.insurance_company_pa_traffic);
		this.dbImageView = (ImageView) rootView
				.findViewById(R.id.insurance_company_db_image);
		this.dbImageView.setOnClickListener(this);
		this.dbInsuranceImageView = (ImageView) rootView
				.findViewById(R.id.insurance_company_db_insurance_image);
		this.dbInsuranceImageView.setOnClickListener(this);
		this.zjImageView = (ImageView) rootView
				.findViewById(R.id.insurance_company_zj_image);
		this.zjImageView.setOnClickListener(this);
		this.zjInsuranceImageView = (ImageView) rootView
				.findViewById(R.id.insurance_company_zj_insurance_image);
		this.zjInsuranceImageView.setOnClickListener(this);
		this.paImageView = (ImageView) rootView
				.findViewById(R.id.insurance_company_pa_image);
		this.paImageView.setOnClickListener(this);
		this.paChildrenImageView = (ImageView) rootView
				.findViewById(R.id.insurance_company_pa_children_image);
		this.paChildrenImageView.setOnClickListener(this);
		this.paTrafficImageView = (ImageView) rootView
				.findViewById(R.id.insurance_company_pa_traffic_image);
		this.paTrafficImageView.setOnClickListener(this);
		// The three shortcut icons share this listener and are told apart by id in onClick.
		int[] ids = new int[] { R.id.ivCenter, R.id.ivCollect, R.id.ivCart };
		for (int i = 0; i < ids.length; i++) {
			rootView.findViewById(ids[i]).setOnClickListener(this);
		}
	}

	/**
	 * Static wrapper so code outside the class can show a short toast through the private
	 * showToast.
	 */
	public static void showMessage(TrafficInsuranceActivity act, String msg) {
		act.showToast(msg);
	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only dismisses the progress dialog; the views are left as they are.
	 */
	public static void reloadData(TrafficInsuranceActivity act) {
		act.dismissProgressDialog();
	}

	/**
	 * Returns the text after the last slash, so 'img/a/logo.png' gives 'logo.png'. With no slash,
	 * lastIndexOf is -1, the start becomes 0 and the whole string comes back. Null or empty input
	 * returns null.
	 */
	public String getFileName(String url) {
		String fileName = null;
		if (!TextUtils.isEmpty(url)) {
			fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		}
		return fileName;
	}

	/**
	 * Shows the cached file under StorageConfig.cacheDir if it has content, otherwise starts
	 * a download.
	 */
	public void loadImage(String fileName, String url, ImageView imageView) {
		// The cache path is cacheDir, then the platform separator, then the name. A null fileName
		// is concatenated as the text 'null'.
		String tragetName = StorageConfig.cacheDir + File.separator + fileName;
		File targetFile = new File(tragetName);
		if (targetFile.exists()) {
			// an empty cached file is downloaded again
			if (targetFile.length() <= 0) {
				// Same download as the missing-file branch below: a new ProgressWheel on the
				// application context, with results going to downloadHandler.
				new ImageDownloadTask(new ProgressWheel(
						getApplicationContext()), downloadHandler)
						.execute(url);
			} else {
				Bitmap bitmap = BitmapFactory.decodeFile(tragetName);
				Drawable drawable = new BitmapDrawable(bitmap);
				imageView.setBackground(drawable);
				// Records, in rootView's tag, the view that last got its image from the cache.
				rootView.setTag(imageView);
				System.out.println("直接打开");
			}
		} else {
			new ImageDownloadTask(new ProgressWheel(getApplicationContext()),
					downloadHandler).execute(url);
		}
	}

	@Override
	public void onClick(View v) {
		// Login state is read once per click, before the id is known, and matters only for the
		// cart and favorites shortcuts.
		boolean isSessionOn = UserSession.isLoggedIn(this);
		switch (v.getId()) {
		case R.id.ivCenter:
			startActivity(new Intent(this, MyCenterActivity.class));
			break;
		// Cart and favorites need a session, and without one the user is sent to LoginActivity
		// instead; the center opens either way.
		case R.id.ivCart:
			if (isSessionOn) {
				startActivity(new Intent(this, MyCartActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.ivCollect:
			if (isSessionOn) {
				startActivity(new Intent(this, MyCollectActivity.class));
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.btnLeft:
			finish();
			break;
		}
	}

	/**
	 * Runs the same category query as onCreate, but off the main thread, with the fixed id "24",
	 * and without showing or dismissing the progress dialog.
	 */
	class InsuranceLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			DataManager.getInstance(TrafficInsuranceActivity.this.getApplicationContext())
					.queryCategoryInsurance("24", categoryHandler);
			return null;
		}
	}
}
