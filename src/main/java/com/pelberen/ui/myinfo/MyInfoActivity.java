/*
 * Builds the account page: a top bar whose right button opens MoreActivity, a set of ripple rows
 * that all send clicks to this activity's onClick, a user name and phone pair, and a pulsing badge
 * on the tip label. onClick switches on the clicked view's id and opens a verification dialog,
 * another page, or the system dialer.
 */
package com.pelberen.ui.myinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.view.BadgeView;
import com.pelberen.view.LayoutRipple;

import unnamed.AccountAuthListener;
import unnamed.UserSession;
import unnamed.VerifyDialog;

/**
 * Describe:我的信息页面
 */
public class MyInfoActivity extends BaseActivity implements OnClickListener{
	/**
	 * phoneNumView is not looked up in onCreate; it is found only when the service hotline row is
	 * clicked.
	 */
	private TextView userNameView,userTelView,phoneNumView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InsuranceApplication.getInstance().pushActivity(this);
		// The right button's label and click listener are set here; its clicks arrive in onClick
		// as R.id.btnRight.
		topBarView.setTitle(getResources().getString(R.string.myInfo));
		topBarView.setRightHidden(false);
		topBarView.setRightClickListener(this);
		topBarView.setRightText(getResources().getString(R.string.more));
		View contentView = layoutInflater.inflate(R.layout.activity_myinfo, null);
		contentView.setBackgroundResource(R.color.pro_bg);
		setContentView(contentView);

		// Each id here must name a LayoutRipple in activity_myinfo, or the cast or
		// setOnClickListener below fails. A new row needs its id added here and a matching case in
		// onClick.
		int[] ids = new int[]{R.id.lrAccountAuth,R.id.lrSafeConter,R.id.lrMyOrder,R.id.lrMyAddr,R.id.lrWechat,R.id.lrServiceHotline,R.id.lrFeeManage};
		for(int i = 0; i < ids.length; i++){
			LayoutRipple layoutRipple = (LayoutRipple)findViewById(ids[i]);
			layoutRipple.setOnClickListener(this);
		}
		
		userNameView = (TextView)findViewById(R.id.tvUserName);
		userTelView = (TextView)findViewById(R.id.tvUserTel);
		
		TextView tvTip = (TextView)findViewById(R.id.tvTip);
		// The badge is attached to tvTip and shows the fixed text "news" with the alpha animation;
		// it is set up once and never hidden here.
		BadgeView badgeView = new BadgeView(this,tvTip);
		badgeView.setText("news");
		badgeView.setAnimation(AnimationUtils.loadAnimation(this,R.anim.alpha));
		badgeView.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Read in onResume rather than onCreate so the name and phone are taken from UserSession
		// again each time the page returns to the front.
		String userName = UserSession.getUserName(this);
		// A null or empty name is replaced by the non_cer string, so the label is never left blank
		// for the name.
		if (TextUtils.isEmpty(userName)) {
			userName = getResources().getString(R.string.non_cer);
		}
		userNameView.setText(userName);
		userTelView.setText(UserSession.getPhone(this));
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lrAccountAuth:		//会员认证
			// The dialog is shown first and then given an AccountAuthListener that holds both this
			// activity and the dialog.
			VerifyDialog dialog = new VerifyDialog(this);
			dialog.show();
			dialog.setAuthListener(new AccountAuthListener(this, dialog));
			break;
		case R.id.lrWechat:				//微信公众号
			startActivity(new Intent(this,AddWechatActivity.class));
			break;
		case R.id.lrServiceHotline:		//服务热线
			phoneNumView = (TextView)findViewById(R.id.tvPhoneNum);
			// The number comes from the label text, trimmed; if it is empty the click does
			// nothing. For example " 12345 " becomes the URI tel:12345.
			String phnoenNumStr = phoneNumView.getText().toString().trim();
			if (!TextUtils.isEmpty(phnoenNumStr)) {
				// ACTION_DIAL opens the dialer with the number filled in and leaves placing the
				// call to the user.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phnoenNumStr));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.lrFeeManage:			//费用管理
			startActivity(new Intent(this,FreeManageActivity.class));
			break;
		case R.id.lrSafeConter:			//域帐号绑定
			startActivity(new Intent(this,MyDomainActivity.class));
			break;
		case R.id.lrMyOrder:			//我的订单
			startActivity(new Intent(this,MyOrderActivity.class));
			break;
		case R.id.lrMyAddr:				//管理收货地址
			startActivity(new Intent(this,ManageOrderAddrActivity.class));
			break;
		case R.id.btnRight:				//更多
			startActivity(new Intent(this,MoreActivity.class));
			break;
		}
	}
}
