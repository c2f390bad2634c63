/*
 * Walks the user through a three-level province, city and district choice taken from the server,
 * then returns the chosen names and ids. A single list, List, backs the ListView, while
 * privinceList, CityList and AreaList keep each level's items so the back action can restore a
 * level without a new request. The flags isPrivince, isCity and isArea record which level is
 * showing and decide what a tap does. A tap on a province or city stores it and calls getinfo for
 * its children, whose reply arrives in Handler. A tap on a district, or a reply with no children,
 * ends the activity through FinishActvity, while getProvince fills the first level through
 * InfoHandler.
 */
package com.pelberen.activity.mine.goodsaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.ChooseAreaAdapter;
import com.pelberen.net.ApiClient;
import com.pelberen.model.ChooseAreaData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    List<ChooseAreaData.DataBean> privinceList = new ArrayList<>();//存储省份
    List<ChooseAreaData.DataBean> CityList = new ArrayList<>();//存储城市
    List<ChooseAreaData.DataBean> AreaList = new ArrayList<>();//存储地区
    /**
     * List is the one list the adapter draws. It is cleared and refilled on each level change,
     * while the three lists above keep copies of each level's items.
     */
    List<ChooseAreaData.DataBean> List = new ArrayList<>();//ListView显示的对象
    @BindView(R.id.mListview)
    ListView mListview;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    private ChooseAreaAdapter ChooseAreaAdapter;

    /**
     * After a successful reply at most one of these flags is true. Before the province reply all
     * three are false; the list is then empty, and BackClick finishes with null extras.
     */
    private boolean isPrivince;
    private boolean isCity;
    private boolean isArea;
    /**
     * These values are passed as getinfo's flag. Handler compares only against City_flag, so any
     * other value is treated as the district level.
     */
    private static int City_flag = 1;
    private static int Area_flag = 2;
    /*保存当前点击的地区信息*/
    private String id;
    private String cityName;
    /**
     * flag, together with id and cityName, is set by getinfo before each request and read by
     * Handler when the reply comes back. Only the latest request's values are therefore seen.
     */
    private int flag;
    private String area;
    private String city;
    private String privinc;

    /**
     * These are the ids of the chosen province, city and district, returned as pric_id, city_id
     * and district_id.
     */
    private String privinc_id;
    private String city_id;
    private String area_id;
    /**
     * InfoHandler receives the province list. It appends rather than replaces, into both
     * privinceList and List, and then marks the province level as showing.
     */
    private Handler InfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                com.orhanobut.logger.Logger.d("省份信息Handler---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // getInt throws JSONException if "status" is missing. The catch below only
                    // prints the trace, and the dialog is still dismissed after it.
                    if (status == 1000) {
                        ChooseAreaData data = GsonUtils.getInstance().getGson().fromJson(result, ChooseAreaData.class);
                        List<ChooseAreaData.DataBean> dataBeans = data.getData();
                        privinceList.addAll(dataBeans);
                        List.addAll(dataBeans);
                        ChooseAreaAdapter.notifyDataSetChanged();
                        //保证返回时逻辑正常
                        isPrivince = true;
                        isCity = false;
                        isArea = false;

                    } else {
                        ToastUtils.show("获取数据失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else { //或取数据失败
                ToastUtils.show("网络连接错误");
            }
            // This line is reached after every branch above (bad status, network error or caught
            // JSON error), so the dialog opened by getProvince closes.
            dismissLoadingDialog();
            return false;
        }
    });
    /*
     * 通过ID得到拼接地址的信息
     * */
    private Handler Handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                com.orhanobut.logger.Logger.d("信息Handler---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 1000) {
                        ChooseAreaData data = GsonUtils.getInstance().getGson().fromJson(result, ChooseAreaData.class);
                        List<ChooseAreaData.DataBean> dataBeans = data.getData();
                        com.orhanobut.logger.Logger.i("getareaInfo", dataBeans.toString() + dataBeans.size());
                        // A level with no children ends the choice at once with what was tapped so
                        // far. For example, tapping province P whose list comes back empty returns
                        // city "P", city1_id set to P's id, and city_id null, because onItemClick
                        // cleared city_id.
                        if (dataBeans.size() == 0) {
                            FinishActvity(id, cityName, privinc_id, city_id, area_id);
                        }
                        List.clear();
                        List.addAll(dataBeans);
                        ChooseAreaAdapter.notifyDataSetChanged();
                        /*
                         * 确定当前位置，分别保存对象信息*/
                        if (flag == City_flag) {
                            isPrivince = false;
                            isCity = true;
                            isArea = false;
                            CityList.clear();
                            CityList.addAll(dataBeans);
                        } else {
                            isPrivince = false;
                            isCity = false;
                            isArea = true;
                            AreaList.clear();
                            AreaList.addAll(dataBeans);
                        }
                    } else {
                        ToastUtils.show("获取数据失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else { //或取数据失败
                ToastUtils.show("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * The title-bar back arrow is bound by ChooseAreaActivity_ViewBinding and steps back one
     * level, like the back key.
     */
    @OnClick(R.id.rl_title_back)
    public void onViewClicked() {
        BackClick();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_choose_area2);
        ButterKnife.bind(this);
        tvBackTitleName.setText("选择地区");
        // The adapter is built over List. Each handler and BackClick changes List and then calls
        // notifyDataSetChanged.
        ChooseAreaAdapter = new com.pelberen.adapter.ChooseAreaAdapter(this, List);
        //绑定适配器
        mListview.setAdapter(ChooseAreaAdapter);
        mListview.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        getProvince();
    }

    /**
     * position indexes List, which holds whichever level is currently shown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        /*
         * 选择item项，执行响应操作*/
        ChooseAreaData.DataBean dataBean = this.List.get(position);
        String name = dataBean.getName();
        String id = dataBean.getId();

        if (isPrivince) {
            privinc = name;
            privinc_id = id;
            // city_id is cleared here so that a province with no cities does not return a city id
            // left from an earlier pick.
            city_id = null;
            getinfo(id, City_flag, name);
        } else if (isCity) {
            city = name;
            city_id = id;
            // The name passed on is joined text. For example, province "A" and city "B" give "AB",
            // which Handler returns as the address if the city has no districts.
            getinfo(id, Area_flag, privinc + name);
        } else if (isArea) {
            area = name;
            area_id = id;
            com.orhanobut.logger.Logger.i("data", privinc + city + area);
            // The returned address is the three names joined with no separator, and city1_id gets
            // the district's id.
            FinishActvity(id, privinc + city + area, privinc_id, city_id, area_id);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is sent to BackClick and skips super.onKeyDown. Each press therefore steps
        // up one level, and only a press at the province level finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /*
             * 进入区域选择页面 点击返回键，执行的操作
             * */
            BackClick();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 点击返回键，执行的操作
     * */
    private void BackClick() {
        List.clear();
        if (isArea) {
            //点击回到城市
            List.addAll(CityList);
            ChooseAreaAdapter.notifyDataSetChanged();
            //保证返回时逻辑正常
            isArea = false;
            isPrivince = false;
            isCity = true;
        } else if (isCity) {
            //点击回到省份
            List.clear();
            List.addAll(privinceList);
            ChooseAreaAdapter.notifyDataSetChanged();
            //保证返回时逻辑正常
            isArea = false;
            isPrivince = true;
            isCity = false;
        } else {
            //点击返回，结束选择
            FinishActvity(null, null, null, null, null);
        }
    }

    /**
     * 地区选择完成，确定并返回事件
     */
    private void FinishActvity(String dataBeanID, String city, String privince, String dataBeanID1, String dataBeanID2) {
        Intent result = new Intent();
        result.putExtra("city", city);
        result.putExtra("city1_id", dataBeanID);
        result.putExtra("pric_id", privince);//省份的ID
        result.putExtra("city_id", dataBeanID1);//城市的ID
        result.putExtra("district_id", dataBeanID2);//地区ID
        com.orhanobut.logger.Logger.i("getareaInfo", dataBeanID + "." + privince + ".." + dataBeanID1 + ".." + dataBeanID2);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /*
     * 获取省份信息
     * */
    private void getProvince() {
        // Opens the loading dialog that InfoHandler dismisses. The request carries only the
        // platform and version fields.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().getProvinceList(map, InfoHandler);
    }

    /**
     * getinfo saves id, flag and the joined name in fields before sending, because Handler has no
     * other way to know which item and level a reply belongs to. id is also sent as the request's
     * id parameter.
     */
    private void getinfo(String id, int flag, String city) {
        showLoadingDialog();
        this.id = id;
        this.flag = flag;
        cityName = city;
        Map<String, String> map = new HashMap<>();
        map.put("platform", "2");
        map.put("id", this.id);
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().getAreaList(map, Handler);
    }
}
