/*
 * Lists the user's usable cards and returns the one they pick to the calling screen. initView
 * reads the already-chosen number from the xinyicard_number extra, hands it to the adapter and
 * installs the click handler. initData then fetches Card/usable and fills the adapter with a
 * leading placeholder row followed by the server's cards in their order. Picking any row,
 * including the placeholder, finishes with result code 1111 and that row's card_id and balance.
 * The back button closes the screen without setting a result.
 */
package com.pelberen.activity.activity.meaningcard;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.CardvoluChooseAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.CardvoluChooseData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CardVoluChooseActivity extends BaseActivity {
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    private CardvoluChooseAdapter mAdapter;
/**
 * The number chosen earlier by the caller. It is null when the extra is absent and goes unchanged
 * to the adapter.
 */
private String xinyicard_number;
    @Override
    public void initData() {
        GetProductList();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_card_volu_choose);
        ButterKnife.bind(this);
        initTitle("选择馨意卡");
        xinyicard_number = getIntent().getStringExtra("xinyicard_number");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data. Rows appear only after GetProductList calls setNewData.
        mAdapter = new CardvoluChooseAdapter(R.layout.item_recyclerview_choosecard,null,xinyicard_number);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // getItem reads the adapter's current data, which is the list built in
                // GetProductList with the placeholder at position 0.
                intent.putExtra("xinyicard_number",mAdapter.getItem(position).getCard_id());
                intent.putExtra("xinyicard_money",mAdapter.getItem(position).getBalance());
                // The caller must check for 1111 to read xinyicard_number and xinyicard_money.
                // Back navigation leaves Android's default canceled result.
                setResult(1111,intent);
                finish();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.rl_title_back})
    public void onViewClicked() {
        finish();
    }

    private void GetProductList(){
        // The same enstr, platform and version parameters as the other card requests, with nothing
        // specific to selection.
        Map<String,String> params = new HashMap<String,String>();
        params.put("enstr",UserStore.getEnstr(getApplicationContext()));
        params.put("platform","2");
        params.put("api_version","v9_6");
        params.put("app_version", AppUtils.getVersionName(this));
        // No loading dialog is shown, so the list stays empty until the callback fills it.
        HttpUtils.request("https://api.cardshop.example/v9_6/Card/usable", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean status) {
                if (status) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        if (jsonObject.optInt("status") == 1000) {
                            Gson gson = GsonUtils.getInstance().getGson();
                            CardvoluChooseData jsonBean = gson.fromJson((String) obj, CardvoluChooseData.class);
                            // A new list is built rather than using jsonBean's, so the placeholder
                            // can go at index 0 ahead of the server's cards.
                            List<CardvoluChooseData.DataBean> list = new ArrayList<>();
                            // 列表首项：编号为 0、余额为 0.0 的空卡
                            list.add(new CardvoluChooseData.DataBean("0","","0.0","","",""));
                            // Each server card is copied into a new DataBean with the same six
                            // values, in the constructor's order.
                            for (int i = 0; i < jsonBean.getData().size(); i++ ){
                                CardvoluChooseData.DataBean dataBean = jsonBean.getData().get(i);
                                list.add(new CardvoluChooseData.DataBean(dataBean.getCard_id(),dataBean.getActivate_user(),dataBean.getBalance(),dataBean.getDenomination(),dataBean.getEnd_time(),dataBean.getName()));
                            }
                            // setNewData replaces all rows, so a repeat fetch would not duplicate
                            // the placeholder.
                            mAdapter.setNewData(list);
                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // Any failed request shows a network toast.
                    ToastUtils.show("网络连接");
                }
            }
        }, params);
    }
}
