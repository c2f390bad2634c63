/*
 * Provides a form that creates a new address or edits an existing one. A string "id" extra selects
 * edit mode: the title changes, and initData fetches that address's detail through
 * JsonResponseCallback; without the extra, the empty form is shown directly. Tapping the region
 * field opens an AddressPicker fed by a CacheKey loader over city.json and an ActionHandler
 * parser. A pick fills the region text and stores the county code in `code`, which is sent as
 * county_id. Saving validates the fields in a fixed order, then posts to the edit or the create
 * endpoint, with AddressEditCallback handling the reply.
 */
package com.pelberen.ui.mine.address;

import android.annotation.SuppressLint;
import android.support.v4.media.AddressJsonKeys;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.address.AddressEditCallback;
import app.address.CheckChangeListener;
import app.cache2.ActionHandler;
import app.cache2.CacheKey;
import app.ui.handlers.JsonResponseCallback;

import com.bumptech.glide.AppUtils;
import com.bumptech.glide.ToastUtils;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import picker.model.PickerGroup;
import picker.model.PickerItem;
import picker.model.PickerSubGroup;

import debug.DebugLog;

import picker.AddressPickListener;

import statuslayout.StatusLayoutManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressEditActivity extends BaseActivity implements View.OnClickListener, AddressPickListener {
    public TextView activity_address_edit_name;
    public TextView activity_address_edit_phone;
    public EditText activity_address_edit_address;
    public SwitchButton activity_address_edit_ischeck;
    public TextView activity_address_edit_city;
    public StatusLayoutManager statusLayoutManager;
    /**
     * This starts at 2 and is sent as the is_default string, "2", unless something changes it
     * first.
     */
    public int isdefault = 2;
    /**
     * This stays null until onAddressPicked runs in this activity instance.
     */
    public String code;
    private String id;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initView() {
        // getStringExtra returns null when the extra is absent, which selects create mode
        // everywhere below.
        id = getIntent().getStringExtra("id");
        if (id != null) {
            setTitle("编辑地址");
        } else {
            setTitle("新增地址");
        }
        activity_address_edit_name = findViewById(R.id.activity_address_edit_name);
        activity_address_edit_phone = findViewById(R.id.activity_address_edit_phone);
        activity_address_edit_address = findViewById(R.id.activity_address_edit_address);
        activity_address_edit_ischeck = findViewById(R.id.activity_address_edit_ischeck);
        activity_address_edit_city = findViewById(R.id.activity_address_edit_city);
        findViewById(R.id.activity_address_edit_save).setOnClickListener(this);
        activity_address_edit_city.setOnClickListener(this);
        LinearLayout loadview = findViewById(R.id.activity_address_edit_loadview);
        // Loading is shown over the form container as soon as the view is built.
        statusLayoutManager = setLoading(loadview);
        statusLayoutManager.showLoading();
        // The switch's listener is given this activity and 0.
        activity_address_edit_ischeck.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
    }

    @Override
    public void initData() {
        // In create mode there is nothing to fetch, so the form is shown at once.
        if (id != null) {
            LoadingDataGet(id);
        } else {
            statusLayoutManager.showContent();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_address_edit_city) {
            // The keyboard is hidden before the picker dialog opens.
            AppUtils.hideKeyboard(this);
            AddressPicker picker = new AddressPicker(this);
            // The keys tell the parser which JSON fields hold the code, name and children at each
            // level; districts get no children key because they are the leaves.
            AddressJsonKeys keys = new AddressJsonKeys();
            // 修改数据结构的Key
            if (!TextUtils.isEmpty("id")) {
                keys.provinceCodeKey = "id";
            }
            if (!TextUtils.isEmpty("name")) {
                keys.provinceNameKey = "name";
            }
            if (!TextUtils.isEmpty("children")) {
                keys.provinceChildrenKey = "children";
            }
            if (!TextUtils.isEmpty("id")) {
                keys.cityCodeKey = "id";
            }
            if (!TextUtils.isEmpty("name")) {
                keys.cityNameKey = "name";
            }
            if (!TextUtils.isEmpty("children")) {
                keys.cityChildrenKey = "children";
            }
            if (!TextUtils.isEmpty("id")) {
                keys.districtCodeKey = "id";
            }
            if (!TextUtils.isEmpty("name")) {
                keys.districtNameKey = "name";
            }
            // 修改数据源
            ActionHandler parser = new ActionHandler(10, keys);
            picker.setAddressMode(0);
            // The loader is built from the picker's own context and the name city.json, and the
            // parser uses the keys set above.
            picker.setAddressLoader(new CacheKey(picker.getContext(), "city.json"), parser);
            // The picked result comes back to onAddressPicked in this activity.
            picker.setOnAddressPickedListener(this);
            picker.setTitle("选择城市");
            picker.show();
        } else if (view.getId() == R.id.activity_address_edit_save) {
            // Each value is trimmed, so input made only of spaces counts as empty below.
            String name = activity_address_edit_name.getText().toString().trim();
            String phone = activity_address_edit_phone.getText().toString().trim();
            String address_city = activity_address_edit_city.getText().toString().trim();
            String address = activity_address_edit_address.getText().toString().trim();
            // The checks run in order (name, phone, phone format, region, detail), and the first
            // failure shows a toast and returns without sending anything.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("请填写收件人姓名");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请填写收件人电话号码");
                return;
            }
            // The phone must be exactly 11 digits, start with 1 and have 3 to 9 as its second
            // digit: "13812345678" passes, "12812345678" fails and so does the ten-digit
            // "1381234567".
            Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
            Matcher m = p.matcher(phone);
            if (!m.matches()) {
                ToastUtils.show("请输入正确手机号");
                return;

            }
            if (TextUtils.isEmpty(address_city)) {
                ToastUtils.show("请选择所在的地区");
                return;
            }
            if (TextUtils.isEmpty(address)) {
                ToastUtils.show("请输入详细地址");
                return;
            }
            // The presence of id chooses the edit endpoint over the create endpoint.
            if (id != null) {
                setEditAddressPost(isdefault + "", phone, name, code, address, id);
            } else {
                setSaveAddressPost(isdefault + "", phone, name, code, address);
            }
        }

    }

    /**
     * This sends the same five fields as setSaveAddressPost, with the address id appended to the
     * edit path.
     */
    private void setEditAddressPost(String isdefault, String phone, String name, String codeMsg, String address_et, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("is_default", isdefault);
        params.put("mobile", phone);
        params.put("contactor_name", name);
        params.put("county_id", codeMsg);
        params.put("detail", address_et);
        DebugLog.log("上传数据" + params.toString());
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        PostRequest request = (PostRequest) (( OkGo.<String>post("https://api.shop.example/client/v1/address/edit/" + id)
                .tag(this))
                .params(params))
                .headers(headers);
        // This passes 0 as the callback's last argument, while setSaveAddressPost passes 1.
        request.execute(new AddressEditCallback(this,this,0));
    }


    /**
     * This uses the same parameter names as the edit request but posts to the create path with no
     * id.
     */
    private void setSaveAddressPost(String isdefault, String phone, String name, String codeMsg, String address_et) {
        Map<String, String> params = new HashMap();
        params.put("is_default", isdefault);
        params.put("mobile", phone);
        params.put("contactor_name", name);
        params.put("county_id", codeMsg);
        params.put("detail", address_et);
        DebugLog.log("上传数据" + params.toString());
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        PostRequest request = (PostRequest) ((PostRequest) OkGo.<String>post("https://api.shop.example/client/v1/address/create")
                .tag(this))
                .params(params)
                .headers(headers);
        // Here the callback's last argument is 1.
        request.execute(new AddressEditCallback(this,this,1));
    }



    @SuppressLint("SetTextI18n")
    @Override
    public void onAddressPicked(PickerGroup province, PickerSubGroup city, PickerItem county) {
        // The three names are joined with no separator, so province "A", city "B" and county "C"
        // display as "ABC".
        activity_address_edit_city.setText(province.getName() + city.getName() + county.getName());
        // Only the county code is kept, and it becomes county_id when the form is saved.
        code = county.getCode();
    }

    /**
     * This fetches one address by id, with the same bearer header as the other requests.
     */
    private void LoadingDataGet(String id) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        GetRequest request = (GetRequest) ((GetRequest) OkGo.get("https://api.shop.example/client/v1/address/detail/" + id)
                .tag(this))
                .headers(headers);
        request.execute(new JsonResponseCallback(7,this));
    }






}
