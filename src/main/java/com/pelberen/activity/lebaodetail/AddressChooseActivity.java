/*
 * Lets the user pick a nearby place or search by keyword, then returns the chosen name and
 * coordinates to the caller. initData searches for points of interest within 5000 metres of the
 * coordinates saved in UserStore. If none are saved, it asks for location permission, gets a fix,
 * saves it and runs the same search. The nearby search and the keyword suggestions typed into the
 * search box both refill the shared mList and the adapter. Tapping a row or the no-location entry
 * sets a RESULT_OK Intent with address_name, address_lat and address_lon, then finishes.
 */
package com.pelberen.activity.lebaodetail;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.model.lebao.LebaoAddressData;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class AddressChooseActivity extends BaseActivity implements TextWatcher, PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {

    private EditText et_content;
    private ImageView lebao_address_choose_blank_selected;
    /**
     * Kept after the first nearby search so that clearing the search box can rerun it with the
     * same query and bounds.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * A single list shared with the adapter: both search callbacks clear and refill it, and item
     * clicks index into it, so positions always refer to the latest results.
     */
    private ArrayList<LebaoAddressData> mList = new ArrayList<>();
    private TextView tv_searvh;
    private ImageView search_detele;
    private AddressChooseAdapter leBaoAddressChooseListAdapter;

    public AMapLocationClient mLocationClient = null;
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;

    /**
     * 初始化报错/加载失败信息
     */
    private void initLoadError() {
        // The loading view is shown at once and hidden by onPoiSearched when the nearby results
        // arrive.
        mLoadView = new LoadingView(this);
        mLoadView.show();
        mLoadError = new LoadErrorView(this);
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // 进入时先隐藏
        mLoadError.hide();
    }


    @Override
    public void initData() {
        String latStr = UserStore.getLatitude(getApplicationContext());
        String lonStr = UserStore.getLongitude(getApplicationContext());
        // Coordinates are stored as strings, and both must be non-empty to take the saved path;
        // they must also parse as doubles, or parseDouble throws NumberFormatException.
        if (!StringUtils.isEmpty(latStr) && !StringUtils.isEmpty(lonStr)) {
            //搜索周边poi
            query = new PoiSearch.Query("", "", "");
            // An empty keyword, type and city make this a search by area only, returning up to 20
            // results from page 1.
            query.setPageSize(20);// 设置每页最多返回多少条poiitem
            query.setPageNum(1);//设置查询页码
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以该点为圆心，其周围5000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.parseDouble(latStr), Double.parseDouble(lonStr)), 5000));
            // Results arrive in onPoiSearched.
            poiSearch.searchPOIAsyn();// 异步搜索
        } else {
            // Without saved coordinates, location permission is requested first, and startLocation
            // runs only when it is granted.
            checkPermission(new BaseActivity.PermissionCallback() {
                @Override
                public void onGranted() {
                    startLocation();
                }
            }, R.string.camera, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(final AMapLocation location) {
            // A null location or a non-zero error code is only logged, and no search is started in
            // that case.
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    //定位成功，保存坐标并搜索周边
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Saving the fix first means the next visit to this screen takes the
                            // saved-coordinates path in initData.
                            UserStore.saveLatitude(getApplicationContext(),"" + location.getLatitude());
                            UserStore.saveLongitude(getApplicationContext(),"" + location.getLongitude());
                            //搜索周边poi
                            query = new PoiSearch.Query("", "", "");
                            query.setPageSize(20);// 设置每页最多返回多少条poiitem
                            query.setPageNum(1);//设置查询页码
                            poiSearch = new PoiSearch(AddressChooseActivity.this, query);
                            poiSearch.setOnPoiSearchListener(AddressChooseActivity.this);
                            // 设置搜索区域为以定位点为圆心，其周围5000米范围
                            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 5000));
                            poiSearch.searchPOIAsyn();// 异步搜索
                        }
                    });
                } else {
                    //显示错误信息，ErrCode是错误码，errInfo是错误信息
                    com.orhanobut.logger.Logger.d("定位", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };

    /**
     * 启动定位
     */
    private void startLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        /**
         * 设置定位场景为签到
         */
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if(null != mLocationClient){
            mLocationClient.setLocationOption(option);
            //先停止再启动定位
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }

        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        option.setOnceLocation(true);
        //返回最新的一次定位结果
        option.setOnceLocationLatest(true);
        //设置定位参数
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();//启动定位
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_address_choose);
        // Runs before the view lookups so the loading view is up while the nearby search runs.
        initLoadError();//初始化报错信息
        et_content = (EditText) findViewById(R.id.lebao_address_choose_content);
        tv_searvh = (TextView) findViewById(R.id.lebao_address_choose_search);
        search_detele = (ImageView) findViewById(R.id.lebao_address_choose_detele);
        lebao_address_choose_blank_selected = (ImageView) findViewById(R.id.lebao_address_choose_blank_selected);

//        不显示位置
        findViewById(R.id.lebao_address_choose_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected latitude of 0 marks the no-location entry; the result sends 0, 0 and
                // an empty name, and onPoiSearched reads 0 back as no place chosen.
                leBaoAddressChooseListAdapter.setSelectedLat("0");
                lebao_address_choose_blank_selected.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.putExtra("address_lat", "0");
                intent.putExtra("address_lon", "0");
                intent.putExtra("address_name", "");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The activity watches the text itself, and afterTextChanged drives the searching.
        et_content.addTextChangedListener(this);
//        取消
        tv_searvh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller receives RESULT_CANCELED.
                finish();
            }
        });

//        清空搜索框
        search_detele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box fires afterTextChanged with empty text, which reruns the nearby
                // search.
                et_content.setText("");
            }
        });

//        地址列表数据
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        leBaoAddressChooseListAdapter = new AddressChooseAdapter(this, mList);
        mRecyclerView.setAdapter(leBaoAddressChooseListAdapter);
        leBaoAddressChooseListAdapter.setOnItemClickListener(new ItemClickAdapter.AddressItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                lebao_address_choose_blank_selected.setVisibility(View.INVISIBLE);
                // The row is marked by its latitude string, and the no-location tick is hidden
                // before the result is returned.
                leBaoAddressChooseListAdapter.setSelectedLat("" + mList.get(position).getLat());
                Intent intent = new Intent();
                intent.putExtra("address_name", mList.get(position).getName());
                intent.putExtra("address_lat", "" + mList.get(position).getLat());
                intent.putExtra("address_lon", "" + mList.get(position).getLon());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

//          搜索键隐藏键盘
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard, because a search already ran on each
                // text change.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(et_content, AddressChooseActivity.this);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit with non-empty text starts a new suggestion request and shows the dialog that
        // onGetInputtips dismisses.
        if (et_content.getText().toString().length() > 0) {
            showLoadingDialog();
            search_detele.setVisibility(View.VISIBLE);
            // The second argument, the city, is left empty.
            InputtipsQuery inputquery = new InputtipsQuery(et_content.getText().toString(), "");
            Inputtips inputTips = new Inputtips(getApplicationContext(), inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();

        } else {
            search_detele.setVisibility(View.INVISIBLE);
//            搜索当前位置周边
            if (poiSearch != null) {
                poiSearch.searchPOIAsyn();
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Runs for the first search and for reruns after the box is cleared.
        mLoadView.hide();
        mList.clear();
        // The loop guard tolerates a null result or a null list, leaving the list empty.
        for (int k = 0; poiResult != null && poiResult.getPois() != null && k < poiResult.getPois().size(); k++) {
            PoiItem tipsItem = poiResult.getPois().get(k);
            String province = tipsItem.getProvinceName();
            String city = tipsItem.getCityName();
            String district = tipsItem.getSnippet();
            LatLonPoint latLonPoint = poiResult.getPois().get(k).getLatLonPoint();
            // The address line joins province, city and snippet without separators, so A, B and C
            // become ABC.
            mList.add(new LebaoAddressData(tipsItem.getTitle(), province + city + district, "" + latLonPoint.getLatitude(), "" + latLonPoint.getLongitude()));
        }
        leBaoAddressChooseListAdapter.setData(mList);

//        标记已选坐标点
        String address_lat = getIntent().getStringExtra("address_lat");
        String address_lon = getIntent().getStringExtra("address_lon");
        com.orhanobut.logger.Logger.d(address_lat + "经纬度" + address_lon + mList.toString());
        if (address_lat != null && !address_lat.equals("0")) {
            leBaoAddressChooseListAdapter.setSelectedLat("" + address_lat);
        } else {
            lebao_address_choose_blank_selected.setVisibility(View.VISIBLE);
            leBaoAddressChooseListAdapter.setSelectedLat("0");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Closes the dialog opened in afterTextChanged.
        dismissLoadingDialog();
        mList.clear();
        for (int k = 0; tipList != null && k < tipList.size(); k++) {
            Tip tipsItem = tipList.get(k);
            String province = tipsItem.getDistrict();
            String district = tipsItem.getAddress();
            LatLonPoint latLonPoint = tipList.get(k).getPoint();
            // Suggestions without a point are skipped, because each row must return a latitude and
            // longitude.
            if (latLonPoint == null) {
                continue;
            }
            // Uses the same row shape as the nearby search, with the address built from the tip's
            // district followed by its address.
            mList.add(new LebaoAddressData(tipsItem.getName(), province + district, "" + latLonPoint.getLatitude(), "" + latLonPoint.getLongitude()));
        }
        leBaoAddressChooseListAdapter.setData(mList);
    }
}
