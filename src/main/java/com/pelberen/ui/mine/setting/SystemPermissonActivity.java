/*
 * Shows whether camera, storage and microphone access are granted, and sends the user to the
 * system app-details page to change them. onStart re-reads the grants every time the screen
 * becomes visible, so the labels update after returning from system settings.
 */
package com.pelberen.ui.mine.setting;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

public class SystemPermissonActivity extends BaseActivity implements View.OnClickListener {
	
	//是否允许 访问
	private TextView activity_system_permission_camera_isallow;
	private TextView activity_system_permission_media_isallow;
	private TextView activity_system_permission_micro_isallow;
	@Override
	public int getContentViewLayoutID() {
		return R.layout.shop_activity_system_permission;
	}

	@Override
	public void initView() {
		setTitle("系统权限管理");
		findViewById(R.id.activity_system_permission_camera_parent).setOnClickListener(this);
		findViewById(R.id.activity_system_permission_media_parent).setOnClickListener(this);
		findViewById(R.id.activity_system_permission_micro_parent).setOnClickListener(this);
		activity_system_permission_camera_isallow = (TextView) findViewById(R.id.activity_system_permission_camera_isallow);
		activity_system_permission_media_isallow = (TextView) findViewById(R.id.activity_system_permission_media_isallow);
		activity_system_permission_micro_isallow = (TextView) findViewById(R.id.activity_system_permission_micro_isallow);
	}

	@Override
	public void initData() {
		
	}
	@Override
	public void onClick(View v) {
		// All three rows open the same page: this package's application details screen, addressed
		// by a package: URI.
		if(v.getId()==R.id.activity_system_permission_camera_parent || v.getId()==R.id.activity_system_permission_media_parent
				|| v.getId()==R.id.activity_system_permission_micro_parent){
			Intent intent = new Intent();
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Storage is checked as the whole STORAGE permission group, while camera and microphone
		// are checked as single permissions.
		boolean isMedia = XXPermissions.isGranted(this, Permission.Group.STORAGE);
		boolean isCamera = XXPermissions.isGranted(this, Permission.CAMERA);
		boolean isMicrofonoe = XXPermissions.isGranted(this, Permission.RECORD_AUDIO);
		// A granted permission shows "允许访问" in grey (#999999). A denied one shows "不允许访问" in
		// orange (#FF6B28).
		activity_system_permission_camera_isallow.setText(isCamera?"允许访问":"不允许访问");
		activity_system_permission_media_isallow.setText(isMedia?"允许访问":"不允许访问");
		activity_system_permission_micro_isallow.setText(isMicrofonoe?"允许访问":"不允许访问");
		activity_system_permission_camera_isallow.setTextColor(isCamera?Color.parseColor("#999999"):Color.parseColor("#FF6B28"));
		activity_system_permission_media_isallow.setTextColor(isMedia?Color.parseColor("#999999"):Color.parseColor("#FF6B28"));
		activity_system_permission_micro_isallow.setTextColor(isMicrofonoe?Color.parseColor("#999999"):Color.parseColor("#FF6B28"));
	}
}
