/*
 * Car insurance screen that offers a form for owner name and plate number, sent with the session
 * token, and two product tiles whose images come from URLs stored in preferences. onCreate sets up
 * the search popup and the views, shows the progress dialog and asks DataManager for the car
 * products through CarApiCallback. The product list arrives through setProducts, and the tiles
 * react only when it holds exactly two entries. Images are read from the file cache when present
 * and otherwise downloaded with ImageDownloadTask, whose result goes to imageHandler. The static
 * accessors let code outside the class reach the private views, helper, products and dialog.
 */
package com.pelberen.ui.insurance;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.ui.LoginActivity;
import com.pelberen.ui.home.BotInsuranceActivity;
import com.pelberen.view.ProgressWheel;
import com.pelberen.view.TopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CarApiCallback;
import unnamed.CarCommitHandler;
import unnamed.CarInsuranceHelper;
import unnamed.CarSearchCancelListener;
import unnamed.CarSearchClickListener;
import unnamed.CarSearchPopupListener;
import unnamed.DataManager;
import unnamed.ImageDownloadTask;
import unnamed.ImageLoadHandler;
import unnamed.InsuranceItem;
import com.pelberen.view.loading.LoadingDialog;
import unnamed.Prefs;
import unnamed.StorageConfig;
import unnamed.UserSession;

/**
 * 车险
 */
public class CarInsuranceActivity extends BaseActivity implements View.OnClickListener {


	private View contentView;
	private EditText carNumberEdit;
	private EditText nameEdit;
	private Button commitButton;

	private CarInsuranceHelper carHelper;

	private ImageView image1View;
	private ImageView image2View;

	/**
	 * Set only through setProducts and null until then; the tiles ignore clicks unless it holds
	 * exactly two items.
	 */
	private ArrayList<InsuranceItem> products;

	protected LoadingDialog loadingDialog2 = null;
	
	/**
	 * Receives the reply to commitCarInsurance on the main looper.
	 */
	Handler commitHandler = new CarCommitHandler(this, Looper.getMainLooper());
	
	
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		InsuranceApplication.getInstance().addActivity(this);
		topBarView.setTitle(this.getResources().getString(R.string.carInsurance));
		topBarView.setLeftHidden(false);
		topBarView.setRightHidden(false);
		topBarView.setRightBackgroundRes(R.drawable.ic_search_btn);
		topBarView.setLeftClickListener(this);
		topBarView.setRightClickListener(this);
		// 执行搜索操作
		View searchView = getLayoutInflater().inflate(R.layout.search_view, null);
		TextView tvCancel = (TextView) searchView.findViewById(R.id.tvCancel);
		final EditText etSearch = (EditText) searchView.findViewById(R.id.etSearch);
		ImageButton btnSearch = (ImageButton) searchView.findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new CarSearchClickListener(this, etSearch));
		// Measuring with unspecified specs gives the search layout its natural height; the popup
		// spans the full screen width.
		final int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		final int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		searchView.measure(w, h);
		final int height = searchView.getMeasuredHeight();
		final int width = this.getResources().getDisplayMetrics().widthPixels;
		final PopupWindow popupWindow = new PopupWindow(searchView, width,
				height);

		// 半透明黑色背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		// 设置弹出窗体可点击
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		// 设置popupWindow显示的动画效果
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		tvCancel.setOnClickListener(new CarSearchCancelListener(this, popupWindow));
		topBarView.setRightClickListener(new CarSearchPopupListener(this, searchView, popupWindow));
		contentView = getLayoutInflater().inflate(R.layout.car_insurance, null);
		contentView.setBackgroundResource(R.color.white);
		// initViews looks views up on contentView itself, so it can run before setContentView
		// attaches the layout.
		initViews();
		setContentView(contentView);
		// The dialog is shown before the product request starts; dismissLoading is the static way
		// to close it.
		showProgressDialog();
		DataManager.getInstance(CarInsuranceActivity.this).getCarProducts(new CarApiCallback(this, Looper.getMainLooper()));
		carHelper = new CarInsuranceHelper(this);
	}


	public void initViews() {

		carNumberEdit=(EditText) contentView.findViewById(R.id.et_car_number);
		nameEdit=(EditText) contentView.findViewById(R.id.et_name);
		commitButton=(Button) contentView.findViewById(R.id.car_insurance_btn_commit);
		commitButton.setOnClickListener(this);


		contentView.findViewById(R.id.rlOne).setOnClickListener(this);
		contentView.findViewById(R.id.rlTwo).setOnClickListener(this);

		image1View = (ImageView) contentView.findViewById(R.id.ivImg1);
		image2View = (ImageView) contentView.findViewById(R.id.ivImg2);
		// 缓存的图片地址
		String one = Prefs.getString(this, "CAR_LUN", "");
		String two = Prefs.getString(this, "TWO_LUN", "");

		if (!TextUtils.isEmpty(one)) {
			loadImage(image1View, one);
		}

		if (!TextUtils.isEmpty(two)) {
			loadImage(image2View, two);
		}
	}

	public static boolean checkPackageInstalled(CarInsuranceActivity carInsuranceActivity, Context context, String packageName) {
		return carInsuranceActivity.isPackageInstalled(context, packageName);
	}
	/**
	 * Scans every installed package, logging each name and comparing names case-insensitively;
	 * returns true at the first match and false once the scan ends.
	 */
	private boolean isPackageInstalled(Context context, String packagename) {
	    boolean pd=false;
		List<PackageInfo> pakageinfo = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < pakageinfo.size(); i++) {
			Log.e("package:", pakageinfo.get(i).packageName);
			if(pakageinfo.get(i).packageName.equalsIgnoreCase(packagename)){
				pd=true;
				return pd;
	      }
		}
		return false;
	}
	
	/**
	 * Looks up the app's info; NameNotFoundException means no such package and leaves result
	 * false, as does a null or empty name. GET_UNINSTALLED_PACKAGES also counts packages that were
	 * removed but kept their data.
	 */
	public boolean isAppInstalled(Context context, String uri) {
		boolean result = false;
		if (uri != null && !"".equals(uri)) {
			try {
				context.getPackageManager().getApplicationInfo(uri, PackageManager.GET_UNINSTALLED_PACKAGES);
				result = true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.car_insurance_btn_commit:

			// Only a user with a session token can commit; anyone else goes to login with
			// LOGIN_INTENT_STATE 1.
			String token = UserSession.getToken(this.getApplicationContext());

			if (!TextUtils.isEmpty(token)) {
				String name=nameEdit.getText().toString().trim();;
				String carNumber=carNumberEdit.getText().toString().trim();;
				
				
				// Both fields are trimmed first, so input made only of spaces fails these checks
				// and shows a toast without sending a request.
				if(TextUtils.isEmpty(name)){
					showToast("姓名不为空");
					return;
				}
				if(TextUtils.isEmpty(carNumber)){
					showToast("车牌号不为空");
					return;
				}
				showProgressDialog();
				DataManager.getInstance(this).commitCarInsurance(token, name, carNumber, commitHandler);
			} else {
				Intent loginIntent1 = new Intent(this, LoginActivity.class);
				loginIntent1.putExtra("LOGIN_INTENT_STATE", 1);
				startActivity(loginIntent1);
			}

			break;

		case R.id.rlOne:
			// The tiles act only once products holds exactly two entries: the first sends PLAT 5
			// with item 0's name, the second PLAT 4 with item 1's name.
			if (null == products || 2 != products.size()) {
				return;
			}

			Intent intent_one = new Intent(this, BotInsuranceActivity.class);
			intent_one.putExtra("PLAT", 5);
			intent_one.putExtra("NAME", products.get(0).getName());
			startActivity(intent_one);

			break;

		case R.id.rlTwo:

			if (null == products || 2 != products.size()) {
				return;
			}

			Intent intent_two = new Intent(this, BotInsuranceActivity.class);
			intent_two.putExtra("PLAT", 4);
			intent_two.putExtra("NAME", products.get(1).getName());
			startActivity(intent_two);

			break;
		case R.id.btnLeft:
			// Returns RESULT_OK with an empty intent to the caller before closing.
			final Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btnRight:
			String token1 = UserSession.getToken(this.getApplicationContext());
			String name1=nameEdit.getText().toString().trim();;
			String carNumber1=carNumberEdit.getText().toString().trim();;

			break;

		}
	}
	
	/**
	 * 加载图片
	 * @param view
	 * @param url
	 */
	public static void loadImageStatic(CarInsuranceActivity carInsuranceActivity, ImageView view, String url) {
		carInsuranceActivity.loadImage(view, url);
	}
	/**
	 * Builds the cache path from StorageConfig.cacheDir and the URL's last segment. An existing
	 * non-empty file is decoded straight into view, while a missing file starts a download. The
	 * download task gets only the URL and imageHandler, not view, so showing the downloaded image
	 * is left to that handler.
	 */
	private void loadImage(ImageView view, String url) {

		if (TextUtils.isEmpty(url)) {
			return;
		}

		String fileName = this.getFileName(url);

		String filePath = StorageConfig.cacheDir + File.separator + fileName;

		File imgFile = new File(filePath);

		if (imgFile.exists()) {
			// A zero-length cache file is treated as unusable and downloaded again.
			if (imgFile.length() <= 0) {
				new ImageDownloadTask(new ProgressWheel(this), imageHandler)
						.execute(url);
			} else {
				Bitmap bitmap = BitmapFactory.decodeFile(filePath);
				view.setImageBitmap(bitmap);
			}
		} else {
			new ImageDownloadTask(new ProgressWheel(this), imageHandler)
					.execute(url);
		}
	}
	/**
	 * 从url截取文件名
	 *
	 * @param url
	 * @return
	 */
	public String getFileName(String url) {
		// Keeps everything after the last slash, so a/b/c.png gives c.png; a URL without a slash
		// is returned whole because lastIndexOf gives -1. Null or empty input returns null.
		if (!TextUtils.isEmpty(url)) {
			String filename = url.substring(url.lastIndexOf("/") + 1,
					url.length());
			return filename;
		} else {
			return null;
		}
	}
	/**
	 * Initialised along with the other fields when the activity is constructed, so it exists
	 * before onCreate calls loadImage.
	 */
	private Handler imageHandler = new ImageLoadHandler(this, Looper.getMainLooper());
	
	public static void showToastStatic(CarInsuranceActivity carInsuranceActivity, String message) {
		carInsuranceActivity.showToast(message);
	}
	/**
	 * Long-duration toast used by the form checks and by showToastStatic.
	 */
	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	
	public static void dismissLoading(CarInsuranceActivity carInsuranceActivity) {
		carInsuranceActivity.dismissProgressDialog();
	}


	public static TopBarView getTopBar(CarInsuranceActivity carInsuranceActivity) {
		return carInsuranceActivity.topBarView;
	}


	public static CarInsuranceHelper getCarHelper(CarInsuranceActivity carInsuranceActivity) {
		return carInsuranceActivity.carHelper;
	}


	public static ImageView getImage1View(CarInsuranceActivity carInsuranceActivity) {
		return carInsuranceActivity.image1View;
	}


	public static ImageView getImage2View(CarInsuranceActivity carInsuranceActivity) {
		return carInsuranceActivity.image2View;
	}


	/**
	 * The raw list is stored unchecked; its items must be InsuranceItem for the tile clicks'
	 * getName calls.
	 */
	public static void setProducts(CarInsuranceActivity carInsuranceActivity, ArrayList arrayList) {
		carInsuranceActivity.products = arrayList;
	}


	public static ArrayList getProducts(CarInsuranceActivity carInsuranceActivity) {
		return carInsuranceActivity.products;
	}
}
