/*
 * Lets the user fill in a consignee, phone, region, street and detailed address and submit it as a
 * new or edited delivery address. initData reads address_id from the intent extras; anything but
 * the empty string puts the screen in edit mode, and getAddress fills the form through
 * infoHandler. Picking a region in ChooseAreaActivity stores its ids and calls GetAreaInfo, whose
 * reply in Handler1 sets isStree to say whether a street must also be picked through
 * GetStreetInfoActivity. The save button checks the inputs and asks for confirmation, then
 * SaveAddress posts the form, and Handler closes the screen on success. The region id fields are
 * written by infoHandler and onActivityResult and read by the save and street-click branches.
 */
package com.pelberen.activity.mine.goodsaddress;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.model.ChooseAreaData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.ConfirmDialog4;
import com.kyleduo.switchbutton.SwitchButton;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAddressAddActivity extends BaseActivity {
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.ed_goods_address)
    EditText edGoodsAddress;
    @BindView(R.id.ed_goods_phone)
    EditText edGoodsPhone;
    @BindView(R.id.rl_address_city)
    RelativeLayout rlAddressCity;
    @BindView(R.id.ed_detail_address)
    EditText edDetailAddress;
    @BindView(R.id.switchButton_address)
    SwitchButton switchButtonAddress;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_address_street)
    TextView tvAddressStreet;
    @BindView(R.id.ll_address_street)
    LinearLayout llAddressStreet;
    @BindView(R.id.ed_address_city)
    TextView edAddressCity;
    /**
     * Region ids filled either from the loaded address or from the picker result. privinc_id,
     * city1_id, area_id and street_id are joined with "-" into region_id on save, while city_id
     * drives the street lookup and the street picker.
     */
    private String privinc_id;
    private String city1_id;
    private String area_id;
    private String street_id;
    private String city_id;
    /**
     * Request codes that onActivityResult uses to tell a region-picker result (1) from a
     * street-picker result (2).
     */
    private static int STARTACTIVITY_INFLG = 1;
    private static int STARTACTIVITY_STREET = 2;

    /**
     * isDefault holds "1" or "0", mirrored from the default switch and sent as is_default.
     * address_id stays empty for a new address and holds the loaded id when editing, in which case
     * SaveAddress also sends it.
     */
    private String isDefault = "0";
    private String address_id = "";
    /**
     * Confirmation text chosen in initData and shown by the save dialog.
     */
    private String dialog_title;
    /**
     * enterTime is set in onStart and outTime in onPause; their difference is reported as seconds
     * on screen.
     */
    private long enterTime;
    private long outTime;
    /**
     * Receives the save reply. Only msg.what 1000 is parsed; any other value just shows a toast.
     * On every path, including a JSONException that is only printed, the loading dialog shown by
     * SaveAddress is dismissed at the end.
     */
    private Handler Handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String response = (String) msg.obj;
                Logger.d("" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On status 1000 the server message is shown and RESULT_OK is returned, so the
                    // caller can tell that something was saved; otherwise the "data" field is
                    // shown as text.
                    if (jsonObject.getInt("status") == 1000) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        ToastUtils.showMessage(data.getString("message"));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showMessage(jsonObject.getString("data"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showMessage("");
            }
            dismissLoadingDialog();
            return false;
        }
    });
    /**
     * Receives the address detail requested by getAddress and copies it into the form and the id
     * fields, so an edit can pass the region checks on save without opening the pickers again.
     */
    private Handler infoHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String response = (String) msg.obj;
                Logger.d("" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (status == 1000) {
                        String is_default = data.getString("is_default");
                        privinc_id = data.getString("province_id");
                        city1_id = data.getString("city_id");
                        // district_id goes into both area_id, which is part of region_id, and
                        // city_id, which is used to look up and pick streets.
                        area_id = data.getString("district_id");
                        city_id = data.getString("district_id");
                        street_id = data.getString("street_id");
                        String province_name = data.getString("province_name");
                        String city_name = data.getString("city_name");
                        String district_name = data.getString("district_name");
                        // The three names are joined without a separator: province "A", city "B"
                        // and district "C" display as "ABC".
                        edAddressCity.setText(province_name + city_name + district_name);
                        tvAddressStreet.setText(data.getString("street_name"));
                        edGoodsAddress.setText(data.getString("consignee"));
                        edDetailAddress.setText(data.getString("address"));
                        edGoodsPhone.setText(data.getString("mobile"));
                        // Only the exact string "1" turns the switch on; any other value,
                        // including "0", leaves it off.
                        if ("1".equals(is_default)) {
                            switchButtonAddress.setChecked(true);
                        } else {
                            switchButtonAddress.setChecked(false);
                        }
                    } else {
                        ToastUtils.showMessage(data.getString("message"));
                        setResult(RESULT_OK);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showMessage("");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * Posts the address to ApiClient.saveAddress, and the reply arrives in Handler. address_number
     * is added as address_id only when it is non-empty, so the request carries an id only in edit
     * mode.
     */
    private void SaveAddress(String region, String address, String consignee, String mobile, String is_default, String address_number) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("region_id", region);
        params.put("address", address);
        params.put("consignee", consignee);
        params.put("mobile", mobile);
        params.put("is_default", is_default);
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(this));
        if (!"".equals(address_number)) {
            params.put("address_id", address_number);
        }
        ApiClient.getInstance().saveAddress(params, Handler);
    }

    /**
     * Requests the stored address for address_id; infoHandler fills the form from the reply and
     * dismisses the loading dialog.
     */
    private void getAddress(String address_id) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("address_id", address_id);
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getAddressDetail(params, infoHandler);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        address_id = bundle.getString("address_id");
        // Edit mode sets the edit title and confirmation text and loads the stored address;
        // otherwise the add texts are used and the form stays empty.
        if (!"".equals(address_id)) {
            tvBackTitleName.setText("修改收货地址");
            dialog_title = "确定修改收货地址";
            getAddress(address_id);
        } else {
            dialog_title = "确定保存收货地址";
            tvBackTitleName.setText("添加收货地址");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_goods_address_add);
        ButterKnife.bind(this);
        tvBackTitleName.setText("添加收货地址");
        // The switch writes isDefault on every change, so the value sent on save is the switch
        // state at the moment of confirming.
        switchButtonAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        // Time on screen in whole seconds, at least 1: 400 ms gives 1, and 3500 ms gives 3 because
        // of integer division.
        long userNumber = outTime - enterTime < 1000 ? 1 : (outTime - enterTime) / 1000;
        EventTracker.onEvent(this, "exposure", "complete_address_enter", userNumber + "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart resets enterTime, so the next onPause measures from the latest return to the
        // screen.
        enterTime = System.currentTimeMillis();

    }

    //查询所选地区的街道，没有街道时不再要求选择街道
    private void GetAreaInfo(String id) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("", id);
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getStreetList(params, Handler1);
    }

    /**
     * Receives the street list for the chosen region. An empty list makes the street view
     * unclickable and sets isStree false, so save no longer demands street_id; a non-empty list
     * turns both back on. Any other status or msg.what leaves isStree unchanged.
     */
    private Handler Handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String response = (String) msg.obj;
                Logger.d("信息Handler---" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 1000) {
                        ChooseAreaData info = GsonUtils.getInstance().getGson().fromJson(response, ChooseAreaData.class);
                        if (info.getData().size() == 0) {
                            tvAddressStreet.setClickable(false);
                            isStree = false;
                            tvAddressStreet.setText("该地区暂无街道");
                        } else {
                            isStree = true;
                            tvAddressStreet.setClickable(true);
                        }
                    } else {
                        ToastUtils.showMessage("");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showMessage("");
            }
            dismissLoadingDialog();
            return false;
        }
    });
    /**
     * Starts true, so a street is required until a street lookup reports that the region has none.
     */
    private boolean isStree = true;

    @OnClick({R.id.rl_title_back, R.id.rl_address_city, R.id.btn_save, R.id.tv_address_street})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.rl_address_city:
                Intent intent = new Intent(this, ChooseAreaActivity.class);
                startActivityForResult(intent, STARTACTIVITY_INFLG);
                break;
            case R.id.btn_save:
                // The three inputs are trimmed, so text of only spaces counts as empty.
                String address_goods = edGoodsAddress.getText().toString().trim();
                String address_phone = edGoodsPhone.getText().toString().trim();
                String address_detail = edDetailAddress.getText().toString().trim();
                //先校验联系人信息
                if (TextUtils.isEmpty(address_goods)) {
                    ToastUtils.showWarning("收货人不能为空");
                    return;
                }
                if (!StringUtils.isMobile(address_phone)) {
                    ToastUtils.showWarning("请输入正确的手机号码");
                    return;
                }
                //地区校验
                if (TextUtils.isEmpty(privinc_id) || TextUtils.isEmpty(city1_id) || TextUtils.isEmpty(area_id)) {
                    ToastUtils.showWarning("请选择正确的地址");
                    return;
                }
                // The street is required only while isStree is true, that is, unless the last
                // lookup returned an empty list.
                if (isStree) {
                    if (TextUtils.isEmpty(street_id)) {
                        ToastUtils.showWarning("");
                        return;
                    }
                }

                if (TextUtils.isEmpty(address_detail)) {
                    ToastUtils.showWarning("请输入详细地址");
                    return;
                }
                // The length counts characters after trimming, so "abcd" (4) is rejected and
                // "abcde" (5) passes.
                if (address_detail.length() < 5) {
                    ToastUtils.showWarning("详细地址不能少于5个字");
                    return;
                }

                // Nothing is sent until the user confirms. The confirm button builds region_id as
                // privinc_id-city1_id-area_id-street_id, so ids 11, 1101, 110105 and 3 give
                // "11-1101-110105-3".
                ConfirmDialog4 cannlDialog = new ConfirmDialog4(this, dialog_title, "", "");
                cannlDialog.show();
                cannlDialog.setButtonColor(getResources().getColor(R.color.color_toolbar));

                cannlDialog.setOnConfirmClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SaveAddress(privinc_id + "-" + city1_id + "-" + area_id + "-" + street_id, address_detail, address_goods,
                                address_phone, isDefault, address_id);
                        Logger.i("", privinc_id + "" + city1_id + "" + area_id + "" + street_id);
                    }
                });

                cannlDialog.setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cannlDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_address_street:
                // The street picker needs the region's city_id, which is passed under the key
                // "city1_id"; without a region, nothing opens.
                if (TextUtils.isEmpty(city_id)) {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent1 = new Intent(this, GetStreetInfoActivity.class);
                intent1.putExtra("city1_id", city_id);
                startActivityForResult(intent1, STARTACTIVITY_STREET);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择页按返回取消时没有返回数据
        if (data == null) {
            return;
        }
        if (requestCode == STARTACTIVITY_INFLG) {
            // The picker's "city1_id" extra goes into city_id and its "city_id" extra into
            // city1_id. As a result, city_id is the id used for streets and city1_id is the second
            // part of region_id.
            String city = data.getExtras().getString("city");
            city_id = data.getExtras().getString("city1_id");
            privinc_id = data.getExtras().getString("pric_id");
            city1_id = data.getExtras().getString("city_id");
            area_id = data.getExtras().getString("district_id");
            // 街道属于之前所选的地区，换地区后需重新选择街道
            street_id = null;
            tvAddressStreet.setText("");
            edAddressCity.setText(city);
            // A new street lookup decides whether this region needs a street at all; it is skipped
            // when city_id came back empty.
            if (!StringUtils.isEmpty(city_id)) {
                GetAreaInfo(city_id);
            }

        } else if (requestCode == STARTACTIVITY_STREET) {
            String street_name = data.getExtras().getString("street_name");
            street_id = data.getExtras().getString("street_id");
            tvAddressStreet.setText(street_name);
            // After a street is picked, the lookup runs again for the same city_id, which
            // refreshes isStree and whether the street view can be clicked.
            GetAreaInfo(city_id);
        }

    }
}
