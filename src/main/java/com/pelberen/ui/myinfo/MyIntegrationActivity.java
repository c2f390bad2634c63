/*
 * Shows the user's points page. onCreate fills in the name and wires the two detail rows and the
 * chat button. onResume requests the points figures from ApiClient each time the page returns,
 * with replies going to an IntegraCallbackHandler on the main looper. The static getters,
 * setQqNumber and showToastFor give code outside the class access to the private views, the chat
 * number and toasts. The detail rows open MyIntegrationListActivity with is_pd "1" or "2". The
 * chat button opens a chat URL only when a given package is installed.
 */
package com.pelberen.ui.myinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.view.LayoutRipple;

import java.util.List;

import unnamed.ApiClient;
import unnamed.IntegraCallbackHandler;
import unnamed.UserSession;

/**
 * Describe:我的积分页面
 */
public class MyIntegrationActivity extends BaseActivity implements OnClickListener{
	
	private TextView nameView,integraView,mySelfView,shareView;
	/**
	 * Default contact number used in the chat URL until setQqNumber replaces it; it is read only
	 * when the chat button is clicked.
	 */
	private String qqNumber = "123456789";
	private Button qqButton;
	private LayoutRipple ripple;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		topBarView.setTitle("我的积分");
		topBarView.setLeftHidden(false);
		topBarView.setLeftClickListener(this);
		View view = layoutInflater.inflate(R.layout.activity_my_integration, null);
		view.setBackgroundResource(R.color.pro_bg);
		setContentView(view);
		
		// nameText and nameView both refer to tvName. The name is set once here and is not
		// refreshed in onResume.
		TextView nameText = (TextView)findViewById(R.id.tvName);
		nameText.setText(UserSession.getUserName(this));
		
		nameView = (TextView)findViewById(R.id.tvName);
		integraView = (TextView)findViewById(R.id.tvIntegra);
		mySelfView = (TextView)findViewById(R.id.tvMySelf);
		shareView = (TextView)findViewById(R.id.tvShare);
		
		qqButton = (Button) findViewById(R.id.btnQQ);
		qqButton.setOnClickListener(this);
		
		//收入详情
		findViewById(R.id.lrIntegraDetail1).setOnClickListener(this);
		//支出详情
		findViewById(R.id.lrIntegraDetail2).setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Without a user id no request is sent, and the points views keep whatever the layout gave
		// them.
		String userId = UserSession.getUserId(this);
		if (!TextUtils.isEmpty(userId)) {
			// The handler runs on the main looper so whatever it does with the views happens on
			// the UI thread.
			IntegraCallbackHandler handler = new IntegraCallbackHandler(this,Looper.getMainLooper());
			ApiClient.getInstance(this).requestIntegration(userId, handler);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lrIntegraDetail1:		//收入详情
			Intent intent1 = new Intent(this, MyIntegrationListActivity.class);
			// is_pd "1" opens the income list and "2" the expense list; MyIntegrationListActivity
			// reads this value as its payType.
			intent1.putExtra("is_pd", "1");
			startActivity(intent1);
			break;
		case R.id.lrIntegraDetail2:		//支出详情
			Intent intent2 = new Intent(this, MyIntegrationListActivity.class);
			intent2.putExtra("is_pd", "2");
			startActivity(intent2);
			break;
		case R.id.btnLeft:
			finish();
			break;
		case R.id.btnQQ:
			// The URL is built from the current qqNumber at click time, so a number set earlier
			// through setQqNumber is used.
			if (isPackageInstalled(this, "com.tencent.mobileqq")) {
				String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qqNumber;
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
			}else{
				showToast("您未安装QQ");
			}
			break;
		}
	}
	
	/**
	 * 判断指定包名的应用是否已安装
	 */
	private boolean isPackageInstalled(Context context, String packagename) {  
	    // Scans every package from getInstalledPackages(0) and compares names ignoring case. It
	    // stops at the first match and returns false if the list is empty or nothing matches.
	    boolean find = false;  
	    List<PackageInfo> pList = context.getPackageManager()  
	            .getInstalledPackages(0);  
	    for (int i = 0; i < pList.size(); i++) {  
	        PackageInfo pi = pList.get(i);  
	        Log.e("package:", pi.packageName);  
	        if (pi.packageName.equalsIgnoreCase(packagename)) {  
	            find = true;  
	            break;  
	        }  
	    }  
	    return find;  
	}
	
	/**
	 * These static getters return the views found in onCreate; before onCreate runs they return
	 * null.
	 */
	public static TextView getIntegraView(MyIntegrationActivity activity) {
		return activity.integraView;
	}
	public static TextView getMySelfView(MyIntegrationActivity activity) {
		return activity.mySelfView;
	}
	public static TextView getShareView(MyIntegrationActivity activity) {
		return activity.shareView;
	}

	public static void setQqNumber(MyIntegrationActivity activity,String qqNum) {
		activity.qqNumber = qqNum;
	}
	
	//showToast
	public static void showToastFor(MyIntegrationActivity activity, String tip) {
		activity.showToast(tip);
	}
	private void showToast(String tip) {
		Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
	}

}
