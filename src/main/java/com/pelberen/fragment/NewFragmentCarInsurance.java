/*
 * Handles a car insurance quote entry screen. The user gets a city either from ChooseAreaActivity
 * or from the device's last network location, and types a plate number. The quote button checks
 * both, then opens the quote screen, or the SMS login screen when the user is logged out. initData
 * starts a worker thread that asks for location permission; once it is granted, getLngAndLat
 * reverse-geocodes the last network fix into the shared result field and posts the locality to
 * tv_city on the UI thread. onDestroy removes the location listener that getLngAndLat registers.
 */
package com.pelberen.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.carinsurance.ChooseAreaActivity;
import com.pelberen.activity.carinsurance.HistorQuoteActivity;
import com.pelberen.activity.carinsurance.MineHistorPoilyActivity;
import com.pelberen.activity.carinsurance.RightRwayOferActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.StringUtils2;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.UpperCaseTransformation;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Locale;

public class NewFragmentCarInsurance extends FragmentBase implements View.OnClickListener {
   private TextView tv_city;
   /**
    * Request code for the city picker, matched in onActivityResult.
    */
   private static final int STARTACTIVITYFORRESULT_CHOOSEARE = 11;
   private EditText ed_car_plat;

   @Override
   public int getCurrentLayoutId() {
      return R.layout.fragment_new_fragment_car_insurance;
   }

   @Override
   public void initView(View view) {
      tv_city = (TextView) view.findViewById(R.id.tv_city);
      ed_car_plat = (EditText) view.findViewById(R.id.ed_car_plat);
      view.findViewById(R.id.rl_chooseare).setOnClickListener(this);
      view.findViewById(R.id.tv_historquo).setOnClickListener(this);
      view.findViewById(R.id.tv_mecarpoily).setOnClickListener(this);
      view.findViewById(R.id.btn_rigawayOfer).setOnClickListener(this);
      // The transformation changes only how the text is displayed and leaves the stored text as
      // typed, which is why onClick upper-cases it again.
      ed_car_plat.setTransformationMethod(new UpperCaseTransformation());


   }

   @Override
   public void initData() {
      // The permission check and location lookup run off the main thread. Looper.prepare gives
      // this thread a Looper, because requestLocationUpdates without a Looper argument needs one
      // on the calling thread.
      new Thread(new Runnable() {
         @Override
         public void run() {
            Looper.prepare();
            checkPermissionCallPhone();
         }
      }).start();

   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only a non-null result for the city request with RESULT_OK updates the city; super is
      // called in every case.
      if (data != null) {
         switch (requestCode) {
            case STARTACTIVITYFORRESULT_CHOOSEARE:
               if (resultCode== Activity.RESULT_OK){
                  Bundle bundle = data.getExtras();
                  String city = bundle.getString("city");
                  tv_city.setText(city);
               }

               break;
         }
      }
      super.onActivityResult(requestCode, resultCode, data);


   }

   @Override
   @Instrumented
   public void onClick(View v) {
      VdsAgent.onClick(this, v);

      switch (v.getId()) {
         case R.id.rl_chooseare:
            startActivityForResult(new Intent(getActivity(), ChooseAreaActivity.class), STARTACTIVITYFORRESULT_CHOOSEARE);
            break;
         case R.id.btn_rigawayOfer:
            String city = tv_city.getText().toString();
            // The fixed prefix is always prepended, so carPlat is never empty and every tap that
            // has a city runs the plate check. For example, input ab12345 becomes 闽AB12345.
            String carPlat = "闽"+ed_car_plat.getText().toString().toUpperCase();
            // City is checked first, so an empty city shows its toast before any plate check.
            if (TextUtils.isEmpty(city)) {
               ToastUtils.show("请选择城市");

            } else if (!TextUtils.isEmpty(carPlat)&&!StringUtils2.isValidCarPlate(carPlat)){
               ToastUtils.show("请输入正确的车牌号");

            }else {
               // Logged-in users go to the quote screen with City and Carcard; everyone else goes
               // to SMS login with startActivityFlag set to jump_carinsur.
               boolean ifLogin = UserStore.isLoggedIn(getActivity().getApplicationContext());
               if (ifLogin) {
                  Intent intent = new Intent(getActivity(), RightRwayOferActivity.class);
                  intent.putExtra("City",city);
                  intent.putExtra("Carcard",carPlat);
                  startActivity(intent);

               } else {
                  Intent intent = new Intent(getActivity(), LoginSmsActivity.class);
                  intent.putExtra("startActivityFlag", "jump_carinsur");
                  startActivity(intent);
               }

            }

            break;
         case R.id.tv_historquo:
            // Both history links use the same login gate and login flag as the quote button.
            boolean ifLogin = UserStore.isLoggedIn(getActivity().getApplicationContext());
            if (ifLogin) {
               startActivity(new Intent(getActivity(), HistorQuoteActivity.class));

            } else {
               Intent intent = new Intent(getActivity(), LoginSmsActivity.class);
               intent.putExtra("startActivityFlag", "jump_carinsur");
               startActivity(intent);
            }

            break;
         case R.id.tv_mecarpoily:
            boolean ifLoginHistoring = UserStore.isLoggedIn(getActivity().getApplicationContext());
            if (ifLoginHistoring) {
               startActivity(new Intent(getActivity(), MineHistorPoilyActivity.class));

            } else {
               Intent intent = new Intent(getActivity(), LoginSmsActivity.class);
               intent.putExtra("startActivityFlag", "jump_carinsur");
               startActivity(intent);
            }

            break;
      }
   }


   /**
    * Asks for coarse and fine location; only onGranted is handled here, and it continues to
    * getLngAndLat.
    */
   private void checkPermissionCallPhone() {
      ((BaseActivity) getActivity()).checkPermission(
              new BaseActivity.PermissionCallback() {

                 @Override
                 public void onGranted() {
                     getLngAndLat(getActivity());
                 }
              }, R.string.call_phone, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

   }

   /**
    * Reverse-geocodes to at most one address; returns null for a null location or when the
    * Geocoder throws.
    */
   private List<Address> getAddress(Location location) {
      List<Address> list = null;
      if (location != null) {
         try {
            Geocoder gc = new Geocoder(getActivity(), Locale.getDefault());
            list = gc.getFromLocation(location.getLatitude(),

                    location.getLongitude(), 1);
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
      return list;
   }

   /**
    * Last geocoding result. getLngAndLat writes it, and the UI-thread Runnable reads it later,
    * seeing whatever the field holds when it runs.
    */
   List<Address> result = null;

   /**
    * Proceeds only with at least one location permission. It registers the listener for network
    * updates (at least 1000 ms apart, any distance) when that provider is enabled, then uses the
    * last known network fix instead of waiting for a new one.
    */
   private void getLngAndLat(Context context) {
      LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      Location location;
      if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
         if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);

         }

         location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
         if (location != null) {
            result = getAddress(location);
         }
      }

      // The city changes only when at least one address came back. runOnUiThread makes sure
      // tv_city is updated on the main thread whichever thread this runs on.
      if (result!=null&&result.size()>0){
         getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
               Logger.e(result.toString());
               tv_city.setText(result.get(0).getLocality());
            }
         });
      }


   }

   /**
    * Removes the listener registered in getLngAndLat; skipped when the fragment is no longer
    * attached to an activity.
    */
   @Override
   public void onDestroy() {
      Activity activity = getActivity();
      if (activity != null) {
         LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
         if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
         }
      }
      super.onDestroy();
   }

   /**
    * Registered for network updates in getLngAndLat. onLocationChanged passes each new fix to
    * VdsAgent, and the other callbacks are empty.
    */
   LocationListener locationListener = new LocationListener() {
      // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
      @Override
      public void onStatusChanged(String provider, int status, Bundle extras) {
      }

      // Provider被enable时触发此函数，比如GPS被打开
      @Override
      public void onProviderEnabled(String provider) {
      }

      // Provider被disable时触发此函数，比如GPS被关闭
      @Override
      public void onProviderDisabled(String provider) {
      }

      @Override
      public void onLocationChanged(Location location) {
         VdsAgent.onLocationChanged(this, location);
      }
   };
}
