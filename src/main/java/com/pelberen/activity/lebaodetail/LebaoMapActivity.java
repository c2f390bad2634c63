/*
 * Shows one location from the intent on a map. onCreate reads the address text and its lat and lon
 * strings, then adds a single marker with a custom icon at that point. It moves the camera there
 * at zoom 16 and opens the marker's info window through MapInfoWindowAdapter. The lifecycle
 * overrides pass each callback on to the MapView, which needs them to run.
 */
package com.pelberen.activity.lebaodetail;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pelberen.R;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.view.map.MapInfoWindowAdapter;

public class LebaoMapActivity extends AppCompatActivity {
    private MapView mapView;
    private AMap aMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lebao_map);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white_ffffff), 0);
        StatusBarUtils.setStatusBarMode(this, 1);

        findViewById(R.id.rl_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_back_title_name = findViewById(R.id.tv_back_title_name);
        tv_back_title_name.setText("位置");

        mapView = findViewById(R.id.mMapView);
        // The MapView has to get onCreate, with the saved state, before getMap is used below.
        mapView.onCreate(savedInstanceState);

        //初始化地图控制器对象
        if (aMap == null) {
            aMap = mapView.getMap();
        }


        String address = getIntent().getStringExtra("address");
        String address_lat = getIntent().getStringExtra("address_lat");
        String address_lon = getIntent().getStringExtra("address_lon");

        com.orhanobut.logger.Logger.d("经纬度：" + address + "=" + address_lat + "=" + address_lon);

        // Both extras must be parseable decimal strings; a missing extra or other text makes
        // parseDouble throw and ends onCreate.
        LatLng latLng = new LatLng(Double.parseDouble(address_lat), Double.parseDouble(address_lon));
        //创建一个Marker对象，并将其返回，返回的对象后续可用于改变Marker对象的属性、获取Marker的属性
        final Marker marker = aMap.addMarker(new MarkerOptions()
                .position(latLng)//设置Marker位置，改变屏幕位置
                .title(address)
                // 不指定图片marker显示默认图片
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location_marker)))
        );
        //设置要移动到的目标点视图。
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));//数字越大，越清晰


        //设置自定义的InfoWindow适配器
        aMap.setInfoWindowAdapter(new MapInfoWindowAdapter(LebaoMapActivity.this));
        //显示或者隐藏Marker的InfoWindow 窗口。
        marker.showInfoWindow();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
