/*
 * Offers a fixed choice of two cities and opens the main screen for the one tapped. After location
 * permission is requested, an AMap client is started for a single high-accuracy fix. The listener
 * then shows a location marker next to whichever listed city matches the device's city. Tapping a
 * city starts MainActivity with a "city_id" extra and closes this screen. onDestroy stops and
 * releases the location client.
 */
package com.pelberen.activity.lebaodetail;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.home.MainActivity;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CityChangeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Markers that are shown only when the located city equals the listed city.
     */
    private TextView lebao_change_city_xiamen_location;
    private TextView lebao_change_city_shanghai_location;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 means the fix succeeded; other codes hide both markers and log the
                // code and message.
                if (aMapLocation.getErrorCode() == 0) {
                    final AMapLocation location = aMapLocation;
                    // The marker update is posted through a Handler bound to the calling thread's
                    // looper rather than run inside the callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            //根据定位城市显示对应的定位标记
                            if (location.getCity().equals("上海市")) {
                                lebao_change_city_shanghai_location.setVisibility(View.VISIBLE);
                            } else if (location.getCity().equals("厦门市")) {
                                lebao_change_city_xiamen_location.setVisibility(View.VISIBLE);
                            } else {
                                lebao_change_city_shanghai_location.setVisibility(View.INVISIBLE);
                                lebao_change_city_xiamen_location.setVisibility(View.INVISIBLE);
                            }
                        }
                    });

                } else {
                    lebao_change_city_shanghai_location.setVisibility(View.INVISIBLE);
                    lebao_change_city_xiamen_location.setVisibility(View.INVISIBLE);
                    Logger.d("定位", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };


    /**
     * 开启定位
     */
    private void startLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //声明定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位场景为签到
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // The client was created just above, so this branch always runs and location starts with
        // the sign-in purpose option.
        if (null != mLocationClient) {
            //设置定位参数
            mLocationClient.setLocationOption(option);
            // 停止定位
            mLocationClient.stopLocation();
            mLocationClient.startLocation();

        }
        //高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);

        // The option is applied again after the mode and single-fix settings change, and location
        // is then started with those settings.
        mLocationClient.setLocationOption(option);

        mLocationClient.startLocation();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        setContentView(R.layout.activity_city_change);
        ImageView backView = (ImageView) findViewById(R.id.lebao_back);
        TextView titleView = (TextView) findViewById(R.id.lebao_title);

        lebao_change_city_xiamen_location = (TextView) findViewById(R.id.lebao_change_city_xiamen_location);
        lebao_change_city_shanghai_location = (TextView) findViewById(R.id.lebao_change_city_shanghai_location);


        backView.setOnClickListener(this);
        findViewById(R.id.lebao_change_city_shanghai).setOnClickListener(this);
        findViewById(R.id.lebao_change_city_xiamen).setOnClickListener(this);

        // Coarse and fine location are requested together, and location starts once they are
        // granted.
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                //开启定位
                startLocation();
            }
        }, R.string.camera, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

    }


    @Override
    public void onClick(View v) {
        // The back button also reaches this handler; it falls into the default case, so
        // MainActivity is started without a city_id extra.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lebao_change_city_shanghai:
                intent.putExtra("city_id", 310000);
                break;
            case R.id.lebao_change_city_xiamen:
                intent.putExtra("city_id", 350200);
                break;
            default:
                break;
        }
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // Finishing after the launch removes this screen, so it does not stay beneath the main
        // screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped, destroyed and nulled so a late callback or a second teardown does
        // not reuse it.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Location is started even when the permissions are denied.
        startLocation();
    }
}
