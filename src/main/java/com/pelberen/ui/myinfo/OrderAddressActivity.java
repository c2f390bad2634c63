/*
 * Collects an order's recipient name, phone, postcode, province/city/district and street address,
 * then submits them with the session token through ApiClient, with replies going to an
 * OrderAddressHandler on the main looper. The area picker is three WheelViews fed from name maps
 * built once by SAX-parsing the asset province_data.xml with an XmlParserHandler. Moving a wheel
 * cascades: a province change rebuilds the city wheel and calls updateCity, which rebuilds the
 * district wheel. The chosen names live in the province, city and district fields and are joined
 * into etCity's text. initData uses the wheel fields, so it has to run after bindWheelViews.
 */
package com.pelberen.ui.myinfo;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;
import com.pelberen.city.WheelView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import unnamed.AddressInfo;
import unnamed.ApiClient;
import unnamed.ArrayWheelAdapter;
import unnamed.CityModel;
import unnamed.DistrictModel;
import unnamed.OnWheelChangedListener;
import unnamed.OrderAddressHandler;
import unnamed.ProvinceModel;
import unnamed.UserSession;
import unnamed.XmlParserHandler;

/**
 * 订单地址界面
 */
public class OrderAddressActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
    /**
     * Province names in XML order; an index into this array is the province wheel's item position.
     */
    protected String[] provinces;
    /**
     * Maps a province name to its city names; a repeated province name overwrites the earlier
     * entry.
     */
    protected Map<String, String[]> provinceCities = new HashMap<String, String[]>();
    /**
     * Keyed by city name alone, so same-named cities in different provinces share one entry and
     * the last one parsed wins.
     */
    protected Map<String, String[]> cityDistricts = new HashMap<>();
    /**
     * Flat map from district name to code across all cities; a repeated district name keeps the
     * code parsed last.
     */
    protected Map<String, String> districtCodes = new HashMap<>();
    /**
     * Only district starts as ""; province and city stay null until loadProvinceData or
     * updateProvince assigns them.
     */
    protected String province, city, district = "";
    /**
     * Changes only when loadProvinceData sets its default or the district wheel itself moves.
     */
    protected String districtCode = "";

    private EditText etName, etTel, etCode, etAddr;
    private TextView etCity;
    private Button btnAdd;
    private LinearLayout llCity;
    private ImageView ivTip;
    /**
     * Tracks whether the llCity picker panel is showing; each tap on etCity flips it.
     */
    private boolean isCityShow = false;
    private Button btnLeft;
    private WheelView wvProvince, wvCity, wvDistriict;


    /**
     * Bound to the main looper so ApiClient results are handled on the UI thread; the handler gets
     * this activity and can reach it through the static dismissLoading and showMessage hooks.
     */
    private Handler handler = new OrderAddressHandler(this, Looper.getMainLooper());

    /**
     * Lets code outside the class close the progress dialog that the submit step opens.
     */
    public static void dismissLoading(OrderAddressActivity activity) {
        activity.dismissProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InsuranceApplication.getInstance().pushActivity(this);
        topBarView.setTitleRes(R.string.orderAddress);
        topBarView.setRightHidden(true);
        topBarView.setLeftClickListener(this);
        View view = getLayoutInflater().inflate(R.layout.activity_order_address, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        setContentView(view);
        bindViews();
        bindWheelViews();
        setWheelListeners();
        // The wheel listeners are already attached by the time initData fills and positions the
        // wheels.
        initData();
    }

    private void bindViews() {
        etName = (EditText) findViewById(R.id.etName);
        etTel = (EditText) findViewById(R.id.etTel);
        etCode = (EditText) findViewById(R.id.etCode);
        etCity = (TextView) findViewById(R.id.etCity);
        etAddr = (EditText) findViewById(R.id.etAddr);
        etCity.setOnClickListener(this);
        findViewById(R.id.btnAdd).setOnClickListener(this);
        llCity = (LinearLayout) findViewById(R.id.llCity);
        ivTip = (ImageView) findViewById(R.id.ivTip);
    }

    @Override
    public void onClick(View view) {
        // The local city shadows the field, so in this method it is etCity's displayed text, not
        // the wheel selection.
        String name = null, tel = null, code = null, city = null, addr = null;
        switch (view.getId()) {
            case R.id.etCity:
                // Only showing the panel plays the alpha animation; hiding it is immediate.
                if (!isCityShow) {
                    llCity.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha));
                    ivTip.setImageResource(R.drawable.ic_tip_up);
                    llCity.setVisibility(View.VISIBLE);
                    isCityShow = true;
                } else {
                    ivTip.setImageResource(R.drawable.ic_tip_down);
                    llCity.setVisibility(View.GONE);
                    isCityShow = false;
                }
                break;
            case R.id.btnAdd:
                name = etName.getText().toString().trim();
                tel = etTel.getText().toString().trim();
                code = etCode.getText().toString().trim();
                city = etCity.getText().toString().trim();
                addr = etAddr.getText().toString().trim();
                // Checks run in field order and only the first empty one is reported; e.g. name
                // filled and phone empty shows just the phone message and nothing is sent.
                if (TextUtils.isEmpty(name)) {
                    showToast("收单人不为空");
                } else if (TextUtils.isEmpty(tel)) {
                    showToast("手机号码不为空");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("邮政编码不为空");
                } else if (TextUtils.isEmpty(city)) {
                    showToast("省,市,区不为空");
                } else if (TextUtils.isEmpty(addr)) {
                    showToast("详细地址不为空");
                } else {// 请求
                    String token = UserSession.getToken(this);
                    // Without a token the click does nothing: no dialog, no toast, no request.
                    if (!TextUtils.isEmpty(token)) {
                        showProgressDialog();
                        AddressInfo person = new AddressInfo();
                        person.setToken(token);
                        person.setName(name);
                        person.setTel(tel);
                        person.setPostcode(code);
                        person.setArea(city);
                        person.setAddress(addr);
                        // The reply arrives asynchronously on handler; the progress dialog stays
                        // up until something calls dismissLoading.
                        ApiClient.getInstance(this).submitAddress(person, handler);
                    }
                }
                break;
            // The top bar's left button, whose listener is set in onCreate, closes the screen.
            case R.id.btnLeft:
                finish();
                break;
            default:
                break;
        }
    }

    private void bindWheelViews() {
        wvProvince = (WheelView) findViewById(R.id.id_province);
        wvCity = (WheelView) findViewById(R.id.id_city);
        wvDistriict = (WheelView) findViewById(R.id.id_district);
    }

    private void setWheelListeners() {
        wvProvince.addChangingListener(this);
        wvCity.addChangingListener(this);
        wvDistriict.addChangingListener(this);
    }

    /**
     * updateProvince already ends by calling updateCity, so the following updateCity runs a second
     * time on the same first-city selection.
     */
    private void initData() {
        loadProvinceData();
        wvProvince.setViewAdapter(new ArrayWheelAdapter(this, provinces));
        // 设置可见条目数量
        wvProvince.setVisibleItems(7);
        wvCity.setVisibleItems(7);
        wvDistriict.setVisibleItems(7);
        updateProvince();
        updateCity();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Province and city changes go through the cascade; a district change only re-reads the
        // name and code. e.g. districts [A, B, C] and newValue 2 give district C and districtCode
        // from districtCodes.get("C").
        if (wheel == wvProvince) {
            updateProvince();
        } else if (wheel == wvCity) {
            updateCity();
        } else if (wheel == wvDistriict) {
            district = cityDistricts.get(city)[newValue];
            districtCode = districtCodes.get(district);
        }
        // Runs after any wheel moves, so etCity always reflects the latest selection.
        updateDisplayText();
    }

    /**
     * 更新显示文本
     */
    private void updateDisplayText() {
        // The placeholder appears only when all three parts are empty; otherwise the names are
        // joined with no separator, e.g. province P, city C, district "" gives "PC".
        if (TextUtils.isEmpty(province)
                && TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) {
            etCity.setText("省,市,区");
        } else {
            etCity.setText(province + "" + city + "" + district);
        }
    }

    /**
     * 更新市
     */
    private void updateCity() {
        // Uses the city wheel's position as an index into the current province's cities, so
        // province must already be set, which updateProvince guarantees.
        int pCurrent = wvCity.getCurrentItem();
        city = provinceCities.get(province)[pCurrent];
        String[] districts = cityDistricts.get(city);

        // A city with no districts gets one empty entry so the wheel has an item and district
        // becomes "".
        if (districts == null || districts.length == 0) {
            districts = new String[]{""};
        }
        wvDistriict.setViewAdapter(new ArrayWheelAdapter(this, districts));
        wvDistriict.setCurrentItem(0);
        // districtCode is not updated here; it keeps its previous value until the district wheel
        // moves.
        district = districts[0];
    }

    /**
     * 更新省
     */
    private void updateProvince() {
        // Resets the city wheel to its first item before cascading, so changing province always
        // lands on that province's first city and first district.
        int pCurrent = wvProvince.getCurrentItem();
        province = provinces[pCurrent];
        String[] cities = provinceCities.get(province);

        // A province missing from the map gets a single empty city entry for the wheel.
        if (cities == null) {
            cities = new String[]{""};
        }
        wvCity.setViewAdapter(new ArrayWheelAdapter(this, cities));
        wvCity.setCurrentItem(0);
        updateCity();
    }

    /**
     * Any Throwable while opening or parsing is only printed, so the maps may be left empty or
     * partly filled.
     */
    protected void loadProvinceData() {
        AssetManager am = this.getAssets();
        try {
            InputStream is = am.open("province_data.xml");
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(is, handler);
            is.close();

            // The first province, its first city and that city's first district become the initial
            // selection before any wheel moves.
            List<ProvinceModel> provinceList = handler.getDataList();

            if ((provinceList != null) && (!provinceList.isEmpty())) {
                province = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if ((cityList != null) && (!cityList.isEmpty())) {
                    city = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();

                    if (!districtList.isEmpty()) {
                        district = districtList.get(0).getName();
                        districtCode = districtList.get(0).getCode();
                    }
                }
            }

            // Builds the name arrays and lookup maps the wheels read from, keeping XML order
            // within each level.
            provinces = new String[provinceList.size()];

            for (int i = 0; i < provinceList.size(); i++) {
                provinces[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];

                for (int j = 0; j < cityList.size(); j++) {
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];

                    for (int k = 0; k < districtList.size(); k++) {
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getCode());
                        // Fills the flat name-to-code map used when the district wheel moves.
                        districtCodes.put(districtList.get(k).getName(), districtList.get(k).getCode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    // Stored only after the inner loop, so each city maps to its complete district
                    // name list.
                    cityDistricts.put(cityNames[j], distrinctNameArray);
                }
                provinceCities.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry that lets the handler show a toast on this activity.
     */
    public static void showMessage(OrderAddressActivity activity, String info) {
        activity.showToast(info);
    }

    /**
     * 显示Toast
     *
     * @param info 文本
     */
    private void showToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }
}
