/*
 * Shows whether the location, camera, storage and microphone permissions are granted, and sends
 * the user to this app's system settings page to change them. initData looks up views, so it
 * relies on the layout being set in initView first. onStart refreshes the four status labels each
 * time the screen becomes visible, so a change made in system settings appears on return. A switch
 * toggles isDefault between "1" and "0" and shows a toast for each change.
 */
package com.pelberen.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.PermissionUtils;
import com.pelberen.utils.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 系统权限管理界面
 */
public class SystemPermissionActivity extends BaseActivity implements View.OnClickListener {
    private SwitchButton setting_rl_personalized_recommendation_open;
    /**
     * Personalized-recommendation flag kept as a string, "1" for on and "0" for off; it starts as
     * "1" and changes only when the switch is toggled.
     */
    private String isDefault = "1";


    @Override
    public void initData() {

        findViewById(R.id.system_permission_location).setOnClickListener(this);
        findViewById(R.id.system_permission_camera).setOnClickListener(this);
        findViewById(R.id.system_permission_album).setOnClickListener(this);
        findViewById(R.id.system_permission_microphone).setOnClickListener(this);
        location_yesornot = (TextView) findViewById(R.id.system_permission_location_yesornot);
        camera_yesornot = (TextView) findViewById(R.id.system_permission_camera_yesornot);
        album_yesornot = (TextView) findViewById(R.id.system_permission_album_yesornot);
        microphone_yesornot = (TextView) findViewById(R.id.system_permission_microphone_yesornot);


        findViewById(R.id.setting_rl_personalized_recommendation).setOnClickListener(this);
        setting_rl_personalized_recommendation_open = (SwitchButton) findViewById(R.id.switchButton_personalized_recommendation);
        setting_rl_personalized_recommendation_open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle sets the flag and shows a matching toast; the flag stays in this
                // field only.
                if (isChecked) {
                    isDefault = "1";
                    ToastUtils.showToast(SystemPermissionActivity.this,"已为您开启个性化内容推荐");
                } else {
                    isDefault = "0";
                    ToastUtils.showToast(SystemPermissionActivity.this,"已为您关闭个性化内容推荐");

                }

            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_system_permission);
        initTitle("系统权限管理");
    }

    @Override
    public void onClick(View v) {
        // All four permission rows open the same app details settings page, where permissions are
        // changed; nothing is requested from this screen.
        switch (v.getId()) {
            case R.id.system_permission_location:
            case R.id.system_permission_camera:
            case R.id.system_permission_album:
            case R.id.system_permission_microphone:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI with this app's package name selects its own details page.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                break;
        }
    }

    private TextView location_yesornot;
    private TextView camera_yesornot;
    private TextView album_yesornot;
    private TextView microphone_yesornot;


    @Override
    protected void onStart() {
        super.onStart();
        // The location row reflects the coarse location permission only.
        boolean isLocation = PermissionUtils.checkPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean isaudio = PermissionUtils.checkPermission(this,android.Manifest.permission.RECORD_AUDIO);
        boolean iscamera = PermissionUtils.checkPermission(this,android.Manifest.permission.CAMERA);
        // The album row is checked with both storage permissions passed together.
        boolean sdkard = PermissionUtils.checkPermission(this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE});
        location_yesornot.setText(isLocation?"允许访问":"不允许访问");
        camera_yesornot.setText(iscamera?"允许访问":"不允许访问");
        album_yesornot.setText(sdkard?"允许访问":"不允许访问");
        // Same mapping as the other rows, written with the condition inverted.
        microphone_yesornot.setText(!isaudio?"不允许访问":"允许访问");

    }
}
