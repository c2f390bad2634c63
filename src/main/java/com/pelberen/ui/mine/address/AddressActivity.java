/*
 * Shows the signed-in user's saved addresses and lets them add one, delete one or mark one as
 * default. The list is requested from the address API each time the activity starts, and the
 * response goes to AddressListCallback along with this activity. Item clicks go to
 * AddressSelectListener, which receives the launching intent's order_create value, and child-view
 * clicks go to AddressChildClickListener. Deleting and setting the default both look up the
 * address id at a given position in the adapter's current data, so that position must still match
 * the loaded list.
 */
package com.pelberen.ui.mine.address;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.AddressAdapter;
import app.address.AddressChildClickListener;
import app.address.AddressListCallback;
import app.address.AddressSelectListener;
import callback.DeleteAddressCallback;
import app.dialog.ConfirmDialog;
import app.ui.handlers.ResponseCallback;
import listener.DeleteAddressListener;

import com.bumptech.glide.AppUtils;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.pelberen.bean.MineAdressBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import debug.DebugLog;

import statuslayout.StatusLayoutManager;

import java.util.HashMap;
import java.util.Map;

public class AddressActivity extends BaseActivity  {
    private RecyclerView mRecyclerView;
    public StatusLayoutManager statusLayoutManager;
    public AddressAdapter adapter;
    public int page = 1;
    public int check_pos;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_address;
    }

    @Override
    public void initView() {
        setTitle("常用地址");
        LinearLayout activity_address_add = findViewById(R.id.activity_address_add);
        mRecyclerView = findViewById(R.id.activity_address_mRecyclerView);
        // A vertical linear layout, so addresses stack one per row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter();
        LayoutInflater.from(this).inflate(R.layout.layout_empty_header, null);
        View emptyfooterView = LayoutInflater.from(this).inflate(R.layout.layout_empty_footer, null);
        // The footer is added before the adapter is attached, so it is present from the first
        // layout pass.
        adapter.addFooterView(emptyfooterView);
        mRecyclerView.setAdapter(adapter);
        // No "id" extra is passed, and the edit screen treats that as creating a new address.
        activity_address_add.setOnClickListener(view -> {
            startActivity(new Intent(this, AddressEditActivity.class));
        });

        adapter.onItemChildClickListener = new AddressChildClickListener(this);
        // The value is 0 when the launching intent carries no order_create extra.
        int order_create = getIntent().getIntExtra("order_create",0);
        adapter.onItemClickListener = new AddressSelectListener(this,order_create);
        // The status manager wraps the RecyclerView and shows loading at once, even though the
        // list request only starts in onStart.
        statusLayoutManager = setLoading(mRecyclerView);
        statusLayoutManager.showLoading();
    }

    @Override
    public void initData() {

    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on first launch and again on returning from AddressEditActivity, so the
        // list reloads after an address is added or edited.
        page = 1;
        LoadingDataGet(1);
    }

    /**
     * The parameter shadows the page field, and only the argument is sent; with per_page fixed at
     * 50, one request returns at most 50 addresses.
     */
    public void LoadingDataGet(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("per_page", "50");
        DebugLog.log("上传数据" + params.toString());
        HttpHeaders headers = new HttpHeaders();
        // Every request in this activity sends the stored token in this bearer format.
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        // Tagging with the activity lets OkGo cancel this activity's pending requests by tag.
        GetRequest request = (GetRequest) ((GetRequest) OkGo.get("https://api.shop.example/client/v1/address/")
                .tag(this))
                .headers(headers)
                .params(params);
        request.execute(new AddressListCallback(this));
    }



    /**
     * This only opens the confirmation dialog; the listener is given the position and this
     * activity.
     */
    public void deteleAddress(int pos) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "确定要删除该地址吗？", "取消", "删除");
        confirmDialog.show();
        confirmDialog.listener = new DeleteAddressListener(pos,this);
    }

    public void setDetelePost(int position) {
        // The position indexes adapter.getData(), so a position outside the current list throws
        // IndexOutOfBoundsException.
        Integer deleteID = ((MineAdressBean.DataDTO.ListDTO) adapter.getData().get(position)).getId();
        Map<String, String> params = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        // The id goes in the path with no body, so id 42 posts to .../address/delete/42.
        PostRequest request = (PostRequest) ((PostRequest) OkGo.<String>post("https://api.shop.example/client/v1/address/delete/" + deleteID)
                .tag(this))
                .headers(headers);
        // The callback receives the position, which lets it act on the matching row.
        request.execute(new DeleteAddressCallback(this, this, position, 3));

    }

    public void setIsDefaultPost(int position) {
        // This uses the same position-to-id lookup as setDetelePost.
        Integer defID = ((MineAdressBean.DataDTO.ListDTO) adapter.getData().get(position)).getId();
        Map<String, String> params = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        // The id goes in the path, for example .../set_default/42.
        PostRequest request = (PostRequest) ((PostRequest) OkGo.<String>post("https://api.shop.example/client/v1/address/set_default/" + defID)
                .tag(this))
                .headers(headers);
        request.execute(new ResponseCallback(this, this, 0, 5));

    }


}
